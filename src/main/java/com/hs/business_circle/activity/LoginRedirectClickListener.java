/*
 * Button handler on the intro screens. It starts the login and registration activity with a
 * right-to-left slide, then marks the intro as seen.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.view.View;

import com.hs.business_circle.R;

/** Leaves the intro screens for login and remembers that they were shown. */
class LoginRedirectClickListener implements View.OnClickListener
{
    final NavigationActivity outer;

    LoginRedirectClickListener(NavigationActivity activity)
    {
        outer = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(outer, LoginRegistActivity.class);
        // CLEAR_TOP removes any activities above an existing LoginRegistActivity instead of
        // stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        outer.startActivity(intent);
        outer.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        // commit() writes synchronously, so isFirstIn is already false in the preferences before
        // this activity finishes.
        outer.loginPrefs.edit().putBoolean("isFirstIn", false).commit();
        outer.finish();
    }
}
