/*
 * Back button for the about screen: it closes the activity and plays a slide-out transition.
 */
package com.hs.business_circle.activity;

import android.view.View;

import com.hs.business_circle.R;

class AboutUsBackClickListener2 implements View.OnClickListener
{
    final AboutsUsActivity outer;

    AboutUsBackClickListener2(AboutsUsActivity activity)
    {
        outer = activity;
    }

    @Override
    public void onClick(View v)
    {
        outer.finish();
        // This has to come right after finish() so that the closing activity uses these slide
        // animations instead of the default ones.
        outer.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
