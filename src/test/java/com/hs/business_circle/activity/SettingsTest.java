/*
 * Covers the settings reached from the More menu of a seller built by MoreMenu: personal info,
 * password change by SMS code, logout and login again, and the about screens. Where possible each
 * change is checked three ways: on screen, in what the app stores locally, and by logging in on
 * the server with the login helper, whose code field tells success from failure.
 */
package com.hs.business_circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.Screens;
import com.hs.business_circle.Seller;
import com.hs.business_circle.meipu.MeipuMainActivity;
import com.hs.business_circle.util.Utills;
import com.hs.server.TestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Personal info and nickname, password change by code then login, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void nicknameIsChangedFromPersonalInfo() throws Exception {
		TestServer.url();
		MoreMenu app = new MoreMenu(false);
		Activity info = MoreMenu.click(app.more(), R.id.setting_user_info);
		// The info screen lists the nickname and mobile labels together with the current name Ann
		// and the seller's mobile.
		assertTrue(Screens.texts(info).containsAll(Arrays.asList("昵称", "Ann", "手机号", app.seller.mobile)));
		info.findViewById(R.id.user_info_nick).performClick();
		// Idling lets the nickname editor appear before its field is looked up.
		Screens.idle(0);
		((EditText) info.findViewById(R.id.edit_name)).setText("Annie");
		info.findViewById(R.id.hearder_right_tv).performClick();
		Screens.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 30000);
		assertTrue(Screens.texts(info).containsAll(Arrays.asList("个人信息", "Annie")));
		// The new nickname must reach both the product record saved locally and the server.
		assertEquals("Annie", Utills.readProduct(info).getNickName());
		assertEquals("Annie", login(app.seller.mobile, "abc123").getJSONObject("data").getString("nickname"));
	}

	@Test
	public void passwordIsChangedByCodeKeepingTheSessionAndTheSellerLogsInWithIt() throws Exception {
		TestServer.url();
		MoreMenu app = new MoreMenu(false);
		Activity settings = MoreMenu.click(app.more(), R.id.setting_set);
		settings.findViewById(R.id.setting_psw).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list)).performItemClick(null, 0, 0);
		Screens.idle(0);
		Activity find = Screens.next(settings);
		// The code field exists only once the screen has requested a code, so its presence signals
		// that the code can be read from preferences.
		Screens.waitFor(() -> find.findViewById(R.id.check_uid_et) != null, 30000);
		// The code that the seller receives by SMS; the app keeps it to check the typed one.
		String code = find.getSharedPreferences("login", 0).getString("captcha", "");
		((EditText) find.findViewById(R.id.check_uid_et)).setText(code);
		// The first header press checks the code; the second, after the new password is typed,
		// submits the change.
		find.findViewById(R.id.hearder_right_tv).performClick();
		Screens.idle(0);
		((EditText) find.findViewById(R.id.find_new_psw)).setText("newpw99");
		find.findViewById(R.id.hearder_right_tv).performClick();
		// A new screen starts only after the server accepts the new password.
		Screens.waitFor(() -> shadowOf(find).peekNextStartedActivity() != null, 30000);
		settings = Screens.next(find);
		assertTrue(settings instanceof SettingActivity);
		// the session stays: the app started again goes on to the shop
		app.main();

		// Logging out needs the confirm dialog's positive button and ends on the login/register
		// chooser.
		settings.findViewById(R.id.new_exit).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle(0);
		Activity chooser = Screens.next(settings);
		assertTrue(chooser instanceof LoginRegistActivity);
		Activity login = MoreMenu.click(chooser, R.id.go_play);
		((EditText) login.findViewById(R.id.login_uid)).setText(app.seller.mobile);
		((EditText) login.findViewById(R.id.login_pwd)).setText("newpw99");
		login.findViewById(R.id.hearder_right_tv).performClick();
		Screens.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 30000);
		assertTrue(Screens.next(login) instanceof MeipuMainActivity);
		// Code 1 with the new password and 0 with the old one show that the server replaced it.
		assertEquals(1, login(app.seller.mobile, "newpw99").getInt("code"));
		assertEquals(0, login(app.seller.mobile, "abc123").getInt("code"));
	}

	@Test
	public void aboutShowsVersionAndOpensAboutPage() throws Exception {
		String server = TestServer.url();
		Activity settings = MoreMenu.click(new MoreMenu(false).more(), R.id.setting_set);
		Activity about = MoreMenu.click(settings, R.id.about_emp);
		// The version label shows 1.0, and the update check answers with a dialog rather than a
		// download.
		assertEquals("1.0", ((TextView) about.findViewById(R.id.about_us_verssion)).getText().toString());
		about.findViewById(R.id.about_us_update).performClick();
		assertEquals("已是最新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Activity page = MoreMenu.click(about, R.id.about_us_rl);
		assertTrue(Screens.texts(page).contains("关于我们"));
		// The about page's web view loads the server's base URL as returned by TestServer.url.
		assertEquals(server, shadowOf((WebView) page.findViewById(R.id.my_webs)).getLastLoadedUrl());
	}

	static JSONObject login(String mobile, String password) throws Exception {
		// The password is sent through Seller.b64 rather than as typed; the parsed reply's code is
		// 1 on success and 0 for a wrong password.
		return new JSONObject(Seller.post("/usr/user/login", "mobile", mobile, "password", Seller.b64(password)));
	}
}
