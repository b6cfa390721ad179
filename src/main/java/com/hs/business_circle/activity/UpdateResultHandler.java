/*
 * Main thread handler for MobileUpdateActivity. Message 1 applies a saved field to the shop and
 * returns the shop to the caller, message 2 shows a failure toast, and message 3 puts the current
 * location on the map and fills the address. Cases 1 and 3 read state set elsewhere: savedText,
 * and the static currentLocation, which must be non-null when message 3 arrives.
 */
package com.hs.business_circle.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.hs.business_circle.R;
import com.hs.business_circle.e.ItemOverlay;

/**
 * 界面更新的handler
 * 
 */
@SuppressLint("HandlerLeak")
class UpdateResultHandler extends Handler
{
    final MobileUpdateActivity outer;

    UpdateResultHandler(MobileUpdateActivity activity)
    {
        outer = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            case 1:
                // msg.obj carries the field type as an Integer, the same 1 to 5 that
                // SaveFieldClickListener uses as editType. A value outside 1 to 5 changes nothing
                // but still reports success and closes the screen.
                int updateType = (Integer)msg.obj;
                if (updateType == 1)
                {
                    outer.shop.setName(outer.savedText);
                } else if (updateType == 2)
                {
                    outer.shop.setAddress(outer.savedText);
                } else if (updateType == 3)
                {
                    outer.shop.setSlogan(outer.savedText);
                } else if (updateType == 4)
                {
                    outer.shop.setSummary(outer.savedText);
                } else if (updateType == 5)
                {
                    outer.shop.setPhone(outer.savedText);
                }
                Toast.makeText(outer, "修改成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The result holds the whole shop under the key "MobileUpdateActivity" and the
                // field type under "value".
                bundle.putSerializable("MobileUpdateActivity", outer.shop);
                bundle.putInt("value", updateType);
                intent.putExtras(bundle);
                outer.setResult(Activity.RESULT_OK, intent);
                outer.finish();
                break;
            case 2:// 修改失败
                Toast.makeText(outer, "修改失败", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                outer.longitude = MobileUpdateActivity.currentLocation.getLongitude();
                outer.latitude = MobileUpdateActivity.currentLocation.getLatitude();

                // Degrees are scaled to whole microdegrees, and the cast truncates the remainder.
                // Example: latitude 39.9042 becomes 39904200.
                outer.point = new GeoPoint(((int)(outer.latitude * 1E6)), ((int)(outer.longitude * 1E6)));
                ItemOverlay itemOverlay = new ItemOverlay(outer, outer.arrowDrawable);
                // The focus listener is attached before the single item is added, and onTap(0)
                // then targets that item at index 0.
                itemOverlay.setOnFocusChangeListener(outer.mapListener);
                itemOverlay.addOverlayItem(new OverlayItem(outer.point, outer.getString(R.string.my_location_tip),
                        MobileUpdateActivity.currentLocation.getAddress()));
                itemOverlay.onTap(0);
                Log.i("info", "mmaoview=" + outer.mapView);
                Log.i("info", "mmaoview=" + outer.mapView.getOverlays());
                // The overlay is only added when the map returns an overlay list; otherwise the
                // marker is dropped.
                if (outer.mapView.getOverlays() != null)
                    outer.mapView.getOverlays().add(itemOverlay);

                outer.mapView.setBuiltInZoomControls(true);

                // The map animates to the point first, then the zoom level is set to 13.
                outer.mapView.getController().animateTo(outer.point);
                outer.mapView.getController().setZoom(13);
                // The shop takes the located address and both coordinates, so a later save of the
                // shop includes them.
                outer.shop.setAddress(MobileUpdateActivity.currentLocation.getAddress());
                outer.shop.setLocation_lat((MobileUpdateActivity.currentLocation.getLatitude()));
                outer.shop.setLocation_lng((MobileUpdateActivity.currentLocation.getLongitude()));
                // The literal string "null" is filtered out along with null and "", so it never
                // appears in the address box. The cursor is then placed at the end of the filled
                // text.
                if (null != outer.shop.getAddress() && !"".equals(outer.shop.getAddress())
                        && !"null".equals(outer.shop.getAddress()))
                {
                    outer.addressEdit.setText("" + outer.shop.getAddress());
                    outer.addressEdit.setSelection(outer.shop.getAddress().length());
                }
                break;
            default:
                break;
        }
    }
}
