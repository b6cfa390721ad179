/*
 * Click handler that finishes the host activity and plays the slide-left-in, slide-right-out pair,
 * the same one replace uses when popping back.
 */
package com.hs.business_circle.fragment;

import android.view.View;

import com.hs.business_circle.R;

class FinishClickListener implements View.OnClickListener {


    final UserInfoFragment fragment;

    FinishClickListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 返回
        fragment.getActivity().finish();
        fragment.activity.overridePendingTransition(
                R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
