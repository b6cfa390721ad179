/*
 * Click handler for RegisterCheckFragment3 that pops the fragment manager's back stack, returning
 * to the fragment shown before.
 */
package com.hs.business_circle.fragment;

import android.view.View;

class BackClickListener2 implements android.view.View.OnClickListener {

    final RegisterCheckFragment3 fragment;

    public void onClick(View view) {
        fragment.getFragmentManager().popBackStack();
    }

    BackClickListener2(RegisterCheckFragment3 registerCheckFragment3) {
        fragment = registerCheckFragment3;
    }
}
