/*
 * Settings screen with a change-password row, an about row and an exit button, each handled in
 * onClick. onCreate runs initTitleBar, then initViews, then initData, because initData sets
 * listeners on the views that initViews finds. The password row opens an action menu only when
 * online and no menu is already showing. Its first item opens FindPswActivity for the user's
 * mobile number. Exit asks for confirmation in an AlertDialog before LogoutDialogListener runs.
 */
package com.hs.business_circle.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.dialog.DialogHelper;
import com.hs.business_circle.dialog.MenuClickListener;
import com.hs.business_circle.entities.UserPrivacy;
import com.hs.business_circle.fragment.RegisterCheckFragment;
import com.hs.business_circle.account.AccountService;
import com.hs.business_circle.util.MeipuUtils;
import com.hs.business_circle.util.Utills;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements OnClickListener {

    RelativeLayout titleBar;
    Button exitButton;// 退出
    RelativeLayout passwordLayout, aboutLayout;// 修改密码
    String applicationId;
    RegisterCheckFragment settingsHelper;
    AccountService serviceHelper;
    private TextView backView;
    private SharedPreferences loginPrefs;
    SharedPreferences.Editor prefsEditor;
    UserPrivacy userPrivacy;// 用户信息
    private Dialog chooseDialog;// 修改密码选择框
    long clickTime = 0L;
    String unusedText;// 验证码

    /**
     * Built along with the activity and bound to it. initData passes it to AccountService.
     */
    private Handler messageHandler = new SettingMessageHandler(this);

    private void initTitleBar() {
        titleBar = (RelativeLayout) this.findViewById(R.id.most_title_bar);
        backView = (TextView) this.findViewById(R.id.hearder_left_tv);
        TextView rightTv = (TextView) this.findViewById(R.id.hearder_right_tv);
        TextView midTitle = (TextView) this.findViewById(R.id.hearder_mid_title);
        rightTv.setVisibility(View.GONE);
        midTitle.setText("设置");
        // Each time the title bar is set up, this also clears the static MeipuUtils.IS_PUSH_FLAG.
        MeipuUtils.IS_PUSH_FLAG = false;
        backView.setBackgroundResource(R.drawable.header_back_selector);
        backView.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                finishWithoutAnim();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });
    }

    private void initViews() {
        exitButton = ((Button) findViewById(R.id.new_exit));
        passwordLayout = ((RelativeLayout) findViewById(R.id.setting_psw));
        aboutLayout = ((RelativeLayout) findViewById(R.id.about_emp));
    }

    /**
     * Must run after initViews, because it sets listeners on exitButton, aboutLayout and
     * passwordLayout.
     */
    private void initData() {
        this.exitButton.setOnClickListener(this);
        this.aboutLayout.setOnClickListener(this);
        this.passwordLayout.setOnClickListener(this);

        settingsHelper = new RegisterCheckFragment();

        // The private "login" preferences are opened and their editor is kept in prefsEditor.
        loginPrefs = getSharedPreferences("login", MODE_PRIVATE);
        prefsEditor = this.loginPrefs.edit();
        // The stored user is loaded here. showChooseDialog later reads its mobile number.
        this.userPrivacy = Utills.readProduct(this);
        serviceHelper = new AccountService(this, messageHandler);
    }

    public void showChooseDialog() {
        // The dialog is kept so onClick can check isShowing and the menu callback can dismiss it.
        this.chooseDialog = DialogHelper.showActionMenu(this,
                getResources().getString(R.string.dialog_title_choose_img),
                getResources().getStringArray(R.array.choose_psw_item), null, new MenuClickListener() {
                    public void onClick(final int position) {
                        // Using runOnUiThread lets the callback start an activity and dismiss the
                        // dialog whatever thread it is called on.
                        SettingActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                // Position 0 opens FindPswActivity with flag "xiugai" and the
                                // user's mobile as "number". Any other position only closes the
                                // menu.
                                if (position == 0) {
                                    Intent intentPwd = new Intent(SettingActivity.this, FindPswActivity.class);
                                    intentPwd.putExtra("flag", "xiugai");
                                    intentPwd.putExtra("number", SettingActivity.this.userPrivacy.getMobile());
                                    startActivity(intentPwd);
                                }
                                SettingActivity.this.chooseDialog.dismiss();
                            }
                        });
                    }
                });
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is acted on at ACTION_DOWN. Returning true stops the key here, so the normal back
        // path never runs.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            this.finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_psw:
                // When offline, only a toast is shown and no menu opens.
                if (!isOnline(this)) {
                    toast("网络连接失败，请检查您的网络设置");
                } else if ((chooseDialog != null && !chooseDialog.isShowing()) || chooseDialog == null) {
                    showChooseDialog();
                }
                break;
            case R.id.about_emp:
                Intent intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
                // The opening pair mirrors the slide_left_in / slide_right_out pair used when
                // leaving.
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.new_exit:
                new AlertDialog.Builder(this).setTitle(R.string.notice_info).setMessage(R.string.confirm_exit)
                        // Logs out: clears the login state, closes the main screens and opens
                        // the login screen.
                        .setPositiveButton(R.string.ok, new LogoutDialogListener(this))
                        .setNegativeButton(R.string.cancel, null).create().show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting_activity);
        // initTitleBar, initViews and initData must run after setContentView, because they look up
        // views in this layout.
        initTitleBar();
        initViews();
        initData();
    }
}
