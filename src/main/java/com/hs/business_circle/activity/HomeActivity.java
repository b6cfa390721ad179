/*
 * Shows the welcome layout and runs HomeRedirectTask after one second; navigateToMain opens
 * MeipuMainActivity with the stored user when one exists. A receiver for the action
 * com.hs.businesscircle.exit is registered in onCreate and unregistered in onDestroy, which also
 * cancels the pending redirect.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.hs.business_circle.R;
import com.hs.business_circle.entities.UserPrivacy;
import com.hs.business_circle.meipu.MeipuMainActivity;
import com.hs.business_circle.util.Utills;

/**
 *  登陆前的主页
 */
public class HomeActivity extends BaseActivity {

    SharedPreferences prefs;
    /*  判断是否是第一次进入 */
    Boolean isFirstIn = false;

    private HomeFinishReceiver exitReceiver;
    private IntentFilter exitFilter;

    /**
     * Does nothing when Utills.readProduct finds no stored user; otherwise it passes the user as
     * the "user" extra. Either value of the "seller" preference leads to MeipuMainActivity.
     */
    public void navigateToMain() {
        UserPrivacy userPrivacy = Utills.readProduct(this);
        if (null != userPrivacy) {

            Intent intent;
            if (prefs.getBoolean("seller", false)) {

                intent = new Intent(this, MeipuMainActivity.class);
            } else {
                intent = new Intent(this, MeipuMainActivity.class);
            }

            Bundle b = new Bundle();
            b.putSerializable("user", userPrivacy);
            intent.putExtras(b);
            // CLEAR_TOP removes any activities above an existing MeipuMainActivity in the task;
            // this screen then finishes.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in,
                    R.anim.slide_left_out);
            finish();
        }
    }

    private boolean navigated = false;

    private Handler redirectHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_welcom);
        this.exitReceiver = new HomeFinishReceiver(this);
        this.exitFilter = new IntentFilter("com.hs.businesscircle.exit");
        prefs = getSharedPreferences("login", MODE_PRIVATE);
        // Defaults to true when the "login" preferences hold no isFirstIn key.
        isFirstIn = prefs.getBoolean("isFirstIn", true);
        redirectHandler = new Handler();
        redirectHandler.postDelayed(new HomeRedirectTask(this), 1000L);
        registerReceiver(this.exitReceiver, exitFilter);
    }



    @Override
    protected void onDestroy() {
        // Removing all callbacks keeps the delayed redirect from running after the activity is
        // destroyed.
        redirectHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(this.exitReceiver);
        super.onDestroy();
    }
}
