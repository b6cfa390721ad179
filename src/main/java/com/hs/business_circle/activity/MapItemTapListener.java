package com.hs.business_circle.activity;

import android.view.View;
import android.widget.TextView;

import com.amap.mapapi.core.OverlayItem;
import com.hs.business_circle.R;

/** Shows the location bubble over the tapped map item. */
class MapItemTapListener implements com.amap.mapapi.map.b
{
    final MobileUpdateActivity outer;

    MapItemTapListener(MobileUpdateActivity activity)
    {
        outer = activity;
    }

    @Override
    public void a(com.amap.mapapi.map.a_2 overlay, OverlayItem item)
    {
        if (item != null)
        {
            com.amap.mapapi.map.k lp = (com.amap.mapapi.map.k)outer.locationView.getLayoutParams();
            lp.b = item.c();
            TextView textView = (TextView)outer.locationView.findViewById(R.id.current_local_textview);
            if (item.b() != null && item.b().length() != 0)
            {
                textView.setVisibility(View.VISIBLE);
                textView.setText(item.b());
            } else
            {
                textView.setVisibility(View.GONE);
            }
            outer.mapView.updateViewLayout(outer.locationView, lp);
            outer.locationView.setVisibility(View.VISIBLE);
        }
    }
}
