/*
 * Touch listener on the map that hides the location bubble while a finger is down or moving, and
 * shows it again on release or cancel.
 */
package com.hs.business_circle.activity;

import android.view.MotionEvent;
import android.view.View;

/** Hides the location bubble while the map is being touched. */
class HideLocationPanelTouchListener implements View.OnTouchListener
{
    final MobileUpdateActivity outer;

    HideLocationPanelTouchListener(MobileUpdateActivity activity)
    {
        outer = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            outer.locationView.setVisibility(View.GONE);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE)
        {
            outer.locationView.setVisibility(View.GONE);
        } else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            outer.locationView.setVisibility(View.VISIBLE);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL)
        {
            outer.locationView.setVisibility(View.VISIBLE);
        }
        // Returning false leaves the event unconsumed, so the map view's own touch handling still
        // runs for panning.
        return false;
    }
}
