/*
 * Back button for the more settings screen: it finishes the activity and slides it out to the
 * right.
 */
package com.hs.business_circle.activity;

import android.view.View;

import com.hs.business_circle.R;

class MoreSettingBackClickListener implements View.OnClickListener
{
    final MoreSettingActivity outer;

    MoreSettingBackClickListener(MoreSettingActivity activity)
    {
        outer = activity;
    }

    @Override
    public void onClick(View v)
    {
        outer.finish();
        // Called right after finish() so this transition replaces the default closing animation.
        outer.overridePendingTransition(R.anim.slide_left_in,
                R.anim.slide_right_out);
    }
}
