/*
 * Focus listener for the map overlay. It moves the shared location bubble to the focused item and
 * fills the bubble's text from the item's snippet.
 */
package com.hs.business_circle.activity;

import android.view.View;
import android.widget.TextView;

import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapView;
import com.hs.business_circle.R;

/** Shows the location bubble over the tapped map item. */
class MapItemTapListener implements ItemizedOverlay.OnFocusChangeListener
{
    final MobileUpdateActivity outer;

    MapItemTapListener(MobileUpdateActivity activity)
    {
        outer = activity;
    }

    @Override
    public void onFocusChanged(ItemizedOverlay overlay, OverlayItem item)
    {
        // A null item is ignored, leaving the bubble where and as it was.
        if (item != null)
        {
            MapView.LayoutParams lp = (MapView.LayoutParams)outer.locationView.getLayoutParams();
            // The layout params anchor the bubble to a map point. The new point only takes effect
            // once updateViewLayout is called below.
            lp.point = item.getPoint();
            TextView textView = (TextView)outer.locationView.findViewById(R.id.current_local_textview);
            if (item.getSnippet() != null && item.getSnippet().length() != 0)
            {
                textView.setVisibility(View.VISIBLE);
                textView.setText(item.getSnippet());
            } else
            {
                // An empty or null snippet hides the text line rather than showing a blank one.
                textView.setVisibility(View.GONE);
            }
            outer.mapView.updateViewLayout(outer.locationView, lp);
            outer.locationView.setVisibility(View.VISIBLE);
        }
    }
}
