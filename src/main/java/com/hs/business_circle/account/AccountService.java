/*
 * Builds account and feedback requests and sends them through CommandCenter; the outcome reaches
 * the caller later as a message on the Handler. Each request method follows the same steps. It
 * collects form fields as name/value pairs and joins NetworkConstants.BASEURL with an endpoint
 * path. It wraps both in a Command with the same module route string, attaches a callback that
 * holds this service, and executes the command. The callbacks read the activity and handler fields
 * directly, so both must be set through the constructor before any request. Each password field is
 * passed through encodeBase64 before it is added.
 */
package com.hs.business_circle.account;

import android.app.Activity;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import com.hs.framework.command.Command;
import com.hs.framework.command.CommandCenter;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.exception.ModuleException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AccountService {
	
	/**
	 * The callbacks pass the activity to BCApplication.logout and send their result codes to the
	 * handler; neither argument is checked for null.
	 */
	public AccountService(Activity activity,Handler handler){
		this.activity = activity;
		this.handler=handler;
	}
	
	Activity activity;
	Handler handler;
	 
	/**
	 * Encodes the platform-default bytes of base with Base64.DEFAULT, which adds padding and a
	 * trailing newline; trim drops that newline. For example, "abc" gives "YWJj". Line breaks that
	 * DEFAULT inserts inside longer output stay, because trim only touches the ends, and a null
	 * argument fails on getBytes.
	 */
	public String encodeBase64(String base){
		byte[] bytes = Base64.encode(base.getBytes(), Base64.DEFAULT);
		return new String(bytes).toString().trim();
	}
	
	/**
	 * register
	 * @param phone
	 * @param password
	 * @param nickName
	 */
	public void register(String phone,String password,String nickName){
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", phone));
		params.add(new BasicNameValuePair("password", encodeBase64(password)));
		params.add(new BasicNameValuePair("nickname", nickName));
		StringBuilder sb = new StringBuilder();
		sb.append(NetworkConstants.BASEURL);
		sb.append("/usr/user/register");
		// The first argument is the module route shared by every request here; the second is the
		// full URL, BASEURL followed by /usr/user/register.
		Command command = Command.create("/tmeipu/IMeipuModule/post", sb.toString(), params);
		// Added before execute so the command carries it when run; RegisterCallback answers with
		// 11 and the sid, or 10.
		command.addCallback(new RegisterCallback(this));
		try {
			CommandCenter.getInstance().execute(command);
		} catch (ModuleException e) {
			// A ModuleException from execute is only printed, so the handler gets no message and
			// the caller hears nothing for this request.
			e.printStackTrace();
		}
	}
	
	/**
	 * login
	 * @param phone
	 * @param password
	 */
	public void login(String phone,String password){
		Log.d("CCC", "login");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", phone));
		params.add(new BasicNameValuePair("password", encodeBase64(password)));
		StringBuilder sb = new StringBuilder();
		sb.append(NetworkConstants.BASEURL);
		sb.append("/usr/user/login");
		Command command = Command.create("/tmeipu/IMeipuModule/post", sb.toString(), params);
		command.addCallback(new LoginCallback(this));
			try {
				CommandCenter.getInstance().execute(command);
			} catch (ModuleException e) {
				e.printStackTrace();
			}
	}
	
	public void submitFeedback(String content,String name,String phone,String contact_way){
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("contact_way", contact_way));
		StringBuilder sb = new StringBuilder();
		sb.append(NetworkConstants.BASEURL);
		sb.append("/activity/feedback");
		Command command = Command.create("/tmeipu/IMeipuModule/post", sb.toString(), params);
		// Feedback replies go through PortalListCallback, which sends 16 on success and 15
		// otherwise.
		command.addCallback(new PortalListCallback(this));
		try {
			CommandCenter.getInstance().execute(command);
		} catch (ModuleException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * updateProfile
	 * @param phone
	 * @param password current password
	 * @param userName nickname
	 * @param icom icon
	 * @param newPassword sent only when not empty
	 */
	public void updateProfile(String phone,String password,String userName,String icom,String newPassword){
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("phone",phone));
		params.add(new BasicNameValuePair("password",encodeBase64(password)));
		params.add(new BasicNameValuePair("nickname", userName));
		params.add(new BasicNameValuePair("icon", icom));
		// newpassword is added only when newPassword is neither null nor empty, so passing null or
		// "" sends just the other four fields.
		if(newPassword!=null&&!"".equals(newPassword)){
			params.add(new BasicNameValuePair("newpassword", encodeBase64(newPassword)));
		}
		StringBuilder sb = new StringBuilder();
		sb.append(NetworkConstants.BASEURL);
		sb.append("/usr/user/update");
		Command command = Command.create("/tmeipu/IMeipuModule/post", sb.toString(), params);
		command.addCallback(new UpdateProfileCallback(this));
		try {
			CommandCenter.getInstance().execute(command);
		} catch (ModuleException e) {
			e.printStackTrace();
		}
	}
	
	public void sendCode(String phone){
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", phone));
		StringBuilder sb = new StringBuilder();
		sb.append(NetworkConstants.BASEURL);
		sb.append("/usr/user/send_code");
		Command command = Command.create("/tmeipu/IMeipuModule/post", sb.toString(), params);
		// CaptchaCallback replies with what=7 and the captcha as obj, or 6.
		command.addCallback(new CaptchaCallback(this));
		try {
			CommandCenter.getInstance().execute(command);
		} catch (ModuleException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @param newPassword
	 * @param mobile
	 * @param captcha
	 */
	public void resetPassword(String newPassword,String mobile,String captcha){
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("captcha", captcha));
		params.add(new BasicNameValuePair("newpassword", encodeBase64(newPassword)));
		StringBuilder sb = new StringBuilder();
		sb.append(NetworkConstants.BASEURL);
		sb.append("/usr/user/reset_password");
		Command command = Command.create("/tmeipu/IMeipuModule/post", sb.toString(), params);
		command.addCallback(new CommandCallbackHolder(this));
		try {
			CommandCenter.getInstance().execute(command);
		} catch (ModuleException e) {
			e.printStackTrace();
		}
	}
	
	public void checkMobileExist(String phone){
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", phone));
		StringBuilder sb = new StringBuilder();
		sb.append(NetworkConstants.BASEURL);
		sb.append("/usr/user/check_mobile_exist");
		Command command = Command.create("/tmeipu/IMeipuModule/post", sb.toString(), params);
		// MobileCheckCallback replies with what=9 and "1" or "0" as obj, or 8.
		command.addCallback(new MobileCheckCallback(this));
		try {
			CommandCenter.getInstance().execute(command);
		} catch (ModuleException e) {
			e.printStackTrace();
			// Unlike the other request methods, a failed execute here still sends 8, the same
			// failure code the callback uses, so the caller hears back either way.
			handler.sendEmptyMessage(8);
		}
	}
}
