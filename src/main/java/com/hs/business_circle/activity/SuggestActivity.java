/*
 * Feedback screen with a question box, a contact box and a submit button.
 * SuggestSubmitClickListener is bound to this activity and handles the submit. AccountService gets
 * a SuggestMessageHandler bound to this activity. The class also has helpers for a custom success
 * toast, delayed focus and hiding the keyboard, which runs on every pause.
 */
package com.hs.business_circle.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.business_circle.R;
import com.hs.business_circle.entities.UserPrivacy;
import com.hs.business_circle.account.AccountService;
import com.hs.business_circle.util.Utills;


public class SuggestActivity extends BaseActivity {
    String contactText;
    private Button submitButton;
    EditText detailEdit, contactEdit;// 详细问题
    private TextView backView;
    AccountService feedbackService;// 建议反馈接口
    UserPrivacy userPrivacy;// 用户信息

    private Handler handler = new SuggestMessageHandler(this);

    private void initHeader() {
        backView = (TextView) findViewById(R.id.hearder_left_tv);
        TextView rightTv = (TextView) findViewById(R.id.hearder_right_tv);
        TextView midTitle = (TextView) findViewById(R.id.hearder_mid_title);
        rightTv.setVisibility(View.GONE);
        midTitle.setText("意见反馈");
        backView.setBackgroundResource(R.drawable.header_back_selector);
        backView.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });
    }

    /**
     * The custom toast shows the fixed text "反馈成功" in the mytoast layout.
     */
    public void showSuccessToast() {
        View toastView = getLayoutInflater().inflate(R.layout.mytoast, (ViewGroup) findViewById(R.id.lltoast));
        ((TextView) toastView.findViewById(R.id.mytoast_succ)).setText("反馈成功");
        final Toast toast = new Toast(this);
        // The toast is placed (12, -40) from the centre of the screen.
        toast.setGravity(Gravity.CENTER, 12, -40);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * 获取焦点定时
     * 
     * @param editText
     */
    protected void autoFocus(EditText editText) {
        editText.requestFocus();
        // Focus is requested at once, and SuggestFocusTask is scheduled through runOnce with a 300
        // ms delay.
        runOnce(new SuggestFocusTask(this, editText), 300);
    }

    /**
     * 隐藏键盘
     * 
     * @param button
     */
    protected void autoHide(View button) {
        InputMethodManager imm = (InputMethodManager) button.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method is active. The button's application
        // window token covers the whole window, not just the button.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(button.getApplicationWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        // The window feature is requested before the two-argument super.onCreate, which receives
        // the layout. Android requires window features before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState,R.layout.suggest);

        this.detailEdit = (EditText) findViewById(R.id.more_question_detail_et);

        this.contactEdit = ((EditText) findViewById(R.id.more_way));
        initHeader();
        this.submitButton = ((Button) findViewById(R.id.more_confirm_new_psw_btn));

        // The handler bound to this activity is passed to AccountService.
        feedbackService = new AccountService(this, handler);
        userPrivacy = Utills.readProduct(this);

        submitButton.setOnClickListener(new SuggestSubmitClickListener(this));
        setHeardView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden on every pause, so it does not stay open after the screen leaves.
        autoHide(submitButton);
    }
    
}
