/*
 * Screen for changing the user's password. The right header button runs savePassword, which
 * validates the three inputs against each other and against the stored user record. updatePassword
 * then posts the stored and new passwords Base64-encoded through CommandCenter.
 * PasswordChangeCallback handles the reply, writes back into user, and reports through handler, an
 * EditPasswordHandler. user is taken from the hosting MyInfoActivity in onCreate.
 */
package com.hs.business_circle.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.hs.business_circle.R;
import com.hs.business_circle.activity.MyInfoActivity;
import com.hs.business_circle.entities.UserPrivacy;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.util.RegexMatchUtil;
import com.hs.business_circle.util.StringUtil;
import com.hs.framework.command.Command;
import com.hs.framework.command.CommandCenter;
import com.hs.exception.ModuleException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EditPasswordFragment extends BaseFragment implements android.view.View.OnClickListener {
	
	UserPrivacy user;
	private EditText oldPassword;
	private EditText newPassword;
	private EditText confirmPassword;
	private ErrorCallback listener;
	Handler handler = new EditPasswordHandler(this);

	/**
	 * Checks run in a fixed order, with a toast for the first failure only: old empty, new empty,
	 * confirm empty, old differs from the stored password, any shorter than 6, any failing
	 * pwdMatcher, and confirm differing from new. For example, new "abc123" with confirm "abc124"
	 * passes the length check and, if both match the pattern, stops at the last check.
	 */
	private void savePassword() {
		
		String oldPswText = oldPassword.getText().toString().trim();
		String newPswText = newPassword.getText().toString().trim();
		String confirmText = confirmPassword.getText().toString().trim();
		if (StringUtil.isEmpty(oldPswText))
			toast(R.string.old_pw_cannot_null);
		else if (StringUtil.isEmpty(newPswText))
			toast(R.string.new_pw_cannot_null);
		else if (StringUtil.isEmpty(confirmText))
			toast("\u65b0\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4");
		else if(!oldPswText.equals(user.getPassword())){
			toast(getString(R.string.oldpsw_error));
		}
		else if (oldPswText.length() < 6 || newPswText.length() < 6 || confirmText.length() < 6)
			toast(R.string.input_psw_num);
		else if (!RegexMatchUtil.pwdMatcher(oldPswText) || !RegexMatchUtil.pwdMatcher(newPswText) || !RegexMatchUtil.pwdMatcher(confirmText)){
			toast(R.string.input_error);
		}else if(!confirmText.equals(newPswText)){
			toast(getString(R.string.twice_psw_diffrent));
		}
		else{
			String nickname = null;
			String icon = null;
			// The stored password authenticates the request, and nickname and icon are sent as
			// null.
			updatePassword( user.getMobile(), user.getPassword(), nickname, icon, newPswText);
		} 
	}
    
	private void initHeader(View view) {
		setHeardView(view);
		mHeardTitle.setText("\u4FEE\u6539\u5BC6\u7801");
		mHeardLeftText.setBackgroundResource(R.drawable.fanhui);
		mHeardLeftText.setOnClickListener(this);
		mHeardRightText.setText(R.string.save_btn);
		mHeardRightText.setOnClickListener(this);
	}
	
	/**
	 * Encodes the default-charset bytes with Base64.DEFAULT, which appends a line break; the trim
	 * removes it before sending.
	 */
	public String encodeBase64(String password){
		byte[] encode = Base64.encode(password.getBytes(), Base64.DEFAULT);
		String pwd_base64 = new String(encode).toString().trim();
		return pwd_base64;
		
	}
	/**
	 * Builds the form fields for the user update endpoint. newpassword is added only when it is
	 * non-null and non-empty.
	 */
	public void updatePassword( String phone, String password, String nickname, String icon, String newpassword){
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("phone", phone));
		list.add(new BasicNameValuePair("password", encodeBase64(password)));
		list.add(new BasicNameValuePair("nickname", nickname));
		list.add(new BasicNameValuePair("icon", icon));
		if(newpassword!=null&&!"".equals(newpassword))
			list.add(new BasicNameValuePair("newpassword", encodeBase64(newpassword)));
		// The result goes to PasswordChangeCallback. It is given newpassword so it can store the
		// plain value locally on success.
		Command command = Command.create("/tmeipu/IMeipuModule/post", NetworkConstants.BASEURL+"/usr/user/update",list);
		command.addCallback(new PasswordChangeCallback(this, newpassword));
		try {
			CommandCenter.getInstance().execute(command);
		} catch (ModuleException e) {
			e.printStackTrace();
			toast("\u4FEE\u6539\u5BC6\u7801\u5931\u8D25");
		}
		
	}
	
    public void onAttach(Activity activity)
    {
        if(activity instanceof ErrorCallback)
            listener = (ErrorCallback)activity;
        super.onAttach(activity);
    }

    public void onClick(View view)
    {
        autoHide(view);
        switch(view.getId())
        {
        default:
            break;
        // Back finishes the activity only when it implements ErrorCallback. listener serves as
        // that test and is never called.
        case R.id.hearder_left_tv:
            if(listener != null)
            {
                activity.finish();
                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                
            }
            break;
        // The transition is applied after every save click, whether or not validation let the
        // request go out.
        case R.id.hearder_right_tv:
            savePassword();
            activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            break;
        }
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The cast throws if the fragment is hosted by any activity other than MyInfoActivity.
        user = ((MyInfoActivity)getActivity()).getUserPrivacy();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_user_edit_pw, container, false);
    }

    public void onPause()
    {
        super.onPause();
        autoHide(mHeardRightText);
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        initHeader(view);
        oldPassword = (EditText)view.findViewById(R.id.password_text);
        newPassword = (EditText)view.findViewById(R.id.new_password_text);
        confirmPassword = (EditText)view.findViewById(R.id.confirm_password_text);
        autoFocus(oldPassword);
        super.onViewCreated(view, savedInstanceState);
    }
}
