package com.hs.business_circle.activity;

import android.view.View;

/** Starts locating unless a location request is already running. */
class LocationPanelClickListener implements View.OnClickListener
{
    final MobileUpdateActivity outer;

    LocationPanelClickListener(MobileUpdateActivity activity)
    {
        outer = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (!outer.locating)
        {
            outer.startLocating();
        }
    }
}
