/*
 * Entry screen with two buttons that both open UserManagerActivity: the registration button stores
 * seller=true and adds a "regist_new" extra, and the login button stores seller=false. Each time
 * the screen resumes, the "login" preferences file is deleted from disk so earlier login data does
 * not persist on disk. An exit-broadcast receiver lives from onCreate to onDestroy.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.hs.business_circle.R;

import java.io.File;

/**
 *  进行登录注册
 *
 */
public class LoginRegistActivity extends BaseActivity implements View.OnClickListener {

    private SharedPreferences prefs;
    private Button shopsButton;
    private Button playButton;

    private IntentFilter exitFilter;
    private SharedPreferences.Editor prefsEditor;
    private LoginFinishReceiver exitReceiver;

    @Override
    protected void onResume() {
        // 删除保存登录信息的 SharedPreferences 文件
        String path = "/data/data/" + this.getPackageName().toString()
                + "/shared_prefs";
        // Targets login.xml in the app's shared_prefs directory under /data/data/<package>, which
        // is the file behind the "login" preferences used here and by HomeActivity.
        File file = new File(path, "login.xml");

        // File(String path, String name)
        // path - 代表的是该文件存储的文件路径
        // name - 代表的是要读取的文件名
        if (file.exists()) {
            // The result of delete is ignored, and a missing file is simply skipped.
            file.delete();
        }

        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shops:

                // commit writes synchronously, so the values are on disk before
                // UserManagerActivity starts; "from" is stored as null on this path only.
                prefsEditor.putBoolean("seller", true);
                prefsEditor.putString("from", null);
                prefsEditor.commit();
                Intent intent = new Intent(this, UserManagerActivity.class);
                intent.putExtra("regist_new", "regist");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;
            case R.id.go_play:
                // Login path: seller=false, "from" is left as it was, and no "regist_new" extra is
                // added.
                prefsEditor.putBoolean("seller", false);
                prefsEditor.commit();
                startActivity(new Intent(this, UserManagerActivity.class));
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home);
        prefs = getSharedPreferences("login", MODE_PRIVATE);
        // One editor is created here and reused by both click branches.
        prefsEditor = prefs.edit();
        shopsButton = (Button) findViewById(R.id.shops);
        playButton = (Button) findViewById(R.id.go_play);
        shopsButton.setText(getString(R.string.user_registr_btn_text));
        playButton.setText(getString(R.string.user_login_btn_text));
        shopsButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        exitFilter = new IntentFilter("com.hs.businesscircle.exit");
        exitReceiver = new LoginFinishReceiver(this);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(exitReceiver, exitFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(this.exitReceiver);
        super.onDestroy();
    }
}
