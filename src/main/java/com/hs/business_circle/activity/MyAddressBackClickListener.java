/*
 * Back button for the address screen: it finishes the activity with the default transition.
 */
package com.hs.business_circle.activity;

import android.view.View;

class MyAddressBackClickListener implements View.OnClickListener
{
    final MyAddressActivity outer;

    MyAddressBackClickListener(MyAddressActivity activity)
    {
        outer = activity;
    }

    @Override
    public void onClick(View v)
    {
        outer.finish();
    }
}
