/*
 * Map screen that either shows a location right away or finds the device's location first. With
 * "needShowMap" true it shows child 1 and sends handler message 1 at once. Otherwise it shows
 * child 0 and starts AMap location updates, with this activity as listener. A fix fills the static
 * sharedLocation, stops the updates and sends message 1. A null fix or no usable provider sends
 * message 2 instead. When the "flag" extra is true, a "完成" button is shown and wired to
 * MyLocationConfirmListener.
 */
package com.hs.business_circle.activity;

import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.location.LocationManagerProxy;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapView;
import com.hs.business_circle.R;
import com.hs.business_circle.adapter.MapLocation;
import com.hs.business_circle.e.LocationListenerProxy;

public class TTChatMyLocationMapActivity extends MapActivity implements LocationListener {
    MapView mapView;
    Drawable arrowDrawable;
    double longitude;
    double latitude;
    GeoPoint geoPoint;
    private boolean needShowMap;
    View locationView;
    ViewSwitcher viewSwitcher;
    private ImageView leftButton;
    private TextView rightButton;
    private TextView titleView;
    private LocationListenerProxy locationHelper = null;

    private Handler handler = new MyLocationHandler(this);

    private LocationManagerProxy locationManager = null;

    /**
     * Asks for medium accuracy with no altitude, no bearing and no cost. Passing true to
     * getBestProvider limits the choice to enabled providers. Nothing happens once locationManager
     * is null, and the method returns true in all cases.
     */
    public boolean startLocating() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_MEDIUM);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);
        if (locationManager != null) {
            String bestProvider = locationManager.getBestProvider(criteria, true);
            if (bestProvider != null) {
                Log.i("info", bestProvider);
                // Updates come back to this activity's onLocationChanged, with 600000L and 1000.0F
                // passed as the update thresholds.
                locationManager.requestLocationUpdates(bestProvider, 600000L, 1000.0F, this);
            } else {
                handler.sendEmptyMessage(2);
            }
        }
        return true;
    }

    public void stopLocating() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            // Setting the manager to null makes a second stopLocating, such as the one in
            // onDestroy after a fix, do nothing. Later startLocating calls stop requesting
            // updates.
            locationManager = null;
        }
    }

    /**
     * This field is static, so it outlives the activity. It is overwritten from the "glv" extra in
     * onCreate and by each fix.
     */
    public static MapLocation sharedLocation;
    private boolean completeMode = false;
    /**
     * 判断是否有数据连接
     */
    protected boolean isNetworkAvailable() {
        // True only when the active network reports it is connected. Here the result is only
        // logged in onCreate.
        ConnectivityManager cManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        boolean available = false;
        if (cManager == null) {
            available = false;
        } else {
            NetworkInfo nInfo = cManager.getActiveNetworkInfo();
            if (nInfo == null) {
                available = false;
            } else {
                Log.i("info", "dectaile state=" + nInfo.getDetailedState());
                available = nInfo.isConnected() ? true : false;
            }
        }
        return available;
    }

    /**
     * Built along with the activity and bound to it.
     */
    final ItemizedOverlay.OnFocusChangeListener mapListener = new MyLocationOverlayTapListener(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.ttchat_mylocation_map_activity);
        completeMode = getIntent().getBooleanExtra("flag", false);
        leftButton = (ImageView) findViewById(R.id.hearder_left_btn);
        rightButton = (TextView) findViewById(R.id.hearder_right_btn);
        titleView = (TextView) findViewById(R.id.hearder_mid_title);
        leftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.header_back_selector));
        rightButton.setBackgroundDrawable(null);
        // The "glv" extra replaces the static value on every launch. It is null when the extra is
        // absent.
        sharedLocation = (MapLocation) getIntent().getSerializableExtra("glv");
        if (completeMode) 
        {
            rightButton.setText("完成");
            rightButton.setOnClickListener(new MyLocationConfirmListener(this));
        }
        titleView.setText("位置");
        leftButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                TTChatMyLocationMapActivity.this.finish();
            }
        });
        needShowMap = getIntent().getBooleanExtra("needShowMap", false);
        // The manager must be set before startLocating runs below, or no updates are requested.
        locationManager = LocationManagerProxy.getInstance(this);
        viewSwitcher = ((ViewSwitcher) findViewById(R.id.location_viewswitcher));
        locationView = View.inflate(this, R.layout.chat_mylocation_layout, null);
        mapView = ((MapView) findViewById(R.id.mapView));
        // locationView is added to the map hidden and starts out not shown.
        mapView.addView(this.locationView,
               new MapView.LayoutParams(-2, -2, null, 81));
        locationView.setVisibility(View.GONE);
        arrowDrawable = getResources().getDrawable(R.drawable.location_arrows);
        // The bounds are set so the arrow drawable has a size when it is drawn. A drawable's
        // bounds are empty until they are set.
        arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
        mapView.setOnTouchListener(new MyLocationTouchListener(this));

        Log.e("info", "ddddddddd=" + isNetworkAvailable());
        // A map that should show at once skips locating, so sharedLocation keeps the value from
        // the "glv" extra.
        if (needShowMap) {
            viewSwitcher.setDisplayedChild(1);
            handler.sendEmptyMessage(1);
        } else {
            viewSwitcher.setDisplayedChild(0);
            startLocating();
        }
    }

    protected void onDestroy() {
        stopLocating();
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes and is consumed. Other keys return false without calling super, so
        // the default key handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * 定位结果回调
     */
    public void onLocationChanged(Location location) 
    {
        if (location != null) {
            Log.d("LocationMsg", "location:" + location);
            // A new MapLocation is made for each fix. The address comes from the fix's "desc"
            // extra and the name from its "citycode" extra.
            sharedLocation = new MapLocation();
            sharedLocation.setLatitude(location.getLatitude());
            sharedLocation.setLongitude(location.getLongitude());
            sharedLocation.setAddress(location.getExtras().getString("desc"));
            sharedLocation.setName(location.getExtras().getString("citycode"));
            // Updates stop after the first fix. Message 1 is sent only after sharedLocation is
            // filled in.
            stopLocating();
            handler.sendEmptyMessage(1);
        } else {
            Log.d("LocationMsg", "location is null");
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Provider and status changes are ignored. Only onLocationChanged acts.
     */
    public void onProviderDisabled(String provider) {
    }

    public void onProviderEnabled(String provider) {
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

}
