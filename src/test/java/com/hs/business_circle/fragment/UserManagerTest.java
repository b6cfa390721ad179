/*
 * Drives the app's account flows end to end under Robolectric, with each test calling
 * TestServer.url() before anything else. A test either walks the first-run screens from the
 * package's launch intent to the LoginRegistActivity chooser, or registers a seller, saves its
 * login and starts HomeActivity directly. Screens.next takes each newly started screen, and
 * Screens.idle or Screens.waitFor lets posted work and server replies land before a check. Each
 * flow ends by checking the screen reached, the "login" SharedPreferences, the session id held by
 * BCApplication and the user record returned by Utills.readProduct.
 */
package com.hs.business_circle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.Screens;
import com.hs.business_circle.Seller;
import com.hs.business_circle.activity.HomeActivity;
import com.hs.business_circle.activity.LoginRegistActivity;
import com.hs.business_circle.activity.UserManagerActivity;
import com.hs.business_circle.activity.VisiterTabActivity;
import com.hs.business_circle.entities.UserPrivacy;
import com.hs.business_circle.meipu.MeipuMainActivity;
import com.hs.business_circle.util.Utills;
import com.hs.server.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Register, log in, reset the password and log out, from the launcher on. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

	/** Launcher, guide and chooser as a first run shows them. */
	private static Activity chooser() {
		Context app = RuntimeEnvironment.getApplication();
		// Starts the app the way the launcher would, from the package's own launch intent, so the
		// first-run path is the one under test.
		Activity home = Screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// Idles 1000 ms before Screens.next takes the screen the launcher activity started.
		Screens.idle(1000);
		Activity guide = Screens.next(home);
		((ViewPager) guide.findViewById(R.id.vPager)).setCurrentItem(2);
		// Runs pending looper work so the pager settles on page 2, where the expirence_btn is
		// clicked, before the click.
		Screens.idle(0);
		guide.findViewById(R.id.expirence_btn).performClick();
		Activity chooser = Screens.next(guide);
		assertTrue(chooser instanceof LoginRegistActivity);
		return chooser;
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		// Every click is followed by idle(0), so handlers the click posts have run before the next
		// typed value or assertion.
		a.findViewById(id).performClick();
		Screens.idle(0);
	}

	private static void waitForView(final Activity a, final int id) {
		// Polls for up to 30000 ms until the view exists in the activity. This is how the tests
		// see the register and reset flows move to their next step.
		Screens.waitFor(() -> a.findViewById(id) != null, 30000);
	}

	private static void writeImage(File f) throws Exception {
		try (FileOutputStream out = new FileOutputStream(f)) {
			// An 8x8 JPEG at quality 90 is enough real image data for the app to decode, crop and
			// upload.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	@Test
	public void registerInFourStepsReachesMainScreen() throws Exception {
		TestServer.url();
		// The mobile typed at the first step; the saved user must carry it once registration ends.
		String mobile = Seller.newMobile();
		Activity chooser = chooser();
		click(chooser, R.id.shops);
		Activity manager = Screens.next(chooser);
		assertTrue(manager instanceof UserManagerActivity);

		click(manager, R.id.agreement);
		// The agreement dialog must open and tv_agree must close it before the mobile is typed.
		Dialog agreement = ShadowDialog.getLatestDialog();
		assertTrue(agreement.isShowing());
		agreement.findViewById(R.id.tv_agree).performClick();
		assertFalse(agreement.isShowing());
		type(manager, R.id.register_uid, mobile);
		// The header's right-hand text is the submit action on each step of the manager screen.
		click(manager, R.id.hearder_right_tv);
		waitForView(manager, R.id.check_uid_et);
		// Registration keeps the captcha in the "SP" preferences. The reset flow below reads it
		// from "login" instead.
		String code = manager.getSharedPreferences("SP", 0).getString("captcha", "");
		assertEquals(6, code.length());
		type(manager, R.id.check_uid_et, code);
		click(manager, R.id.hearder_right_tv);
		waitForView(manager, R.id.regist_username_et);

		// Avatar picked and cropped from the gallery, then uploaded to the stand-in.
		click(manager, R.id.regist_camera_iv);
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
		// Item 2 of the image menu is the gallery choice.
		menu.performItemClick(null, 2, 0);
		Intent gallery = shadowOf(manager).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		// The app passes its target file as the "output" extra. The test writes the picked image
		// there itself, then returns RESULT_OK as the gallery would.
		writeImage(new File(((Uri) gallery.getParcelableExtra("output")).getPath()));
		shadowOf(manager).receiveResult(gallery, Activity.RESULT_OK, new Intent());
		final RegisterCheckFragment2 step4 = (RegisterCheckFragment2) ((UserManagerActivity) manager).getSupportFragmentManager()
				.findFragmentByTag("RegisterCheckFragment2");
		// step4.iconUrl is set only once the avatar upload has replied, so the final submit waits
		// on it.
		Screens.waitFor(() -> step4.iconUrl != null, 30000);

		type(manager, R.id.regist_username_et, "newseller");
		type(manager, R.id.reg_succ_psw_et, "abc123");
		click(manager, R.id.hearder_right_tv);
		// Waits for the last registration reply, seen as the app starting its next activity.
		Screens.waitFor(() -> shadowOf(manager).peekNextStartedActivity() != null, 30000);
		Activity main = Screens.next(manager);
		assertTrue(main instanceof MeipuMainActivity);
		UserPrivacy user = Utills.readProduct(main);
		assertEquals(mobile, user.getMobile());
		assertEquals("newseller", user.getNickName());
		assertEquals(step4.iconUrl, user.getIcon());
		// Fetching the icon path under /img shows the upload really reached the server.
		assertTrue(Seller.get("/img" + user.getIcon()).length() > 0);
	}

	/** Types the account on the login screen and submits it; returns the screen it starts. */
	private static Activity logIn(final Activity login, String mobile, String password) {
		type(login, R.id.login_uid, mobile);
		type(login, R.id.login_pwd, password);
		click(login, R.id.hearder_right_tv);
		// peekNextStartedActivity leaves the intent in place, so Screens.next can still take it
		// afterwards.
		Screens.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 30000);
		return Screens.next(login);
	}

	private static void waitForToast(int text) {
		// The message is resolved from its resource id because ShadowToast.showedToast compares
		// text.
		final String s = RuntimeEnvironment.getApplication().getString(text);
		Screens.waitFor(() -> ShadowToast.showedToast(s), 30000);
	}

	@Test
	public void logoutInSettingsThenLogInWithSavedAccount() throws Exception {
		TestServer.url();
		// With a saved login, HomeActivity goes straight to the main screen, skipping the guide.
		Seller seller = Seller.register("outseller").saveLogin();
		Activity home = Screens.start(HomeActivity.class);
		Screens.idle(1000);
		Activity main = Screens.next(home);
		assertTrue(main instanceof MeipuMainActivity);
		click(main, R.id.hearder_right_tv);
		Activity more = Screens.next(main);
		click(more, R.id.setting_set);
		Activity settings = Screens.next(more);
		click(settings, R.id.new_exit);
		// Confirms the logout dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle(0);
		Activity chooser = Screens.next(settings);
		assertTrue(chooser instanceof LoginRegistActivity);
		assertTrue(main.isFinishing());
		// The default is true, so this passes only if logout explicitly wrote loginStatus=false.
		assertFalse(chooser.getSharedPreferences("login", 0).getBoolean("loginStatus", true));
		assertEquals("", BCApplication.getInstance().getSid());
		// A null user means logout also removed the stored user record.
		assertNull(Utills.readProduct(chooser));

		click(chooser, R.id.go_play);
		Activity again = logIn(Screens.next(chooser), seller.mobile, seller.password);
		assertTrue(again instanceof MeipuMainActivity);
		// 记住密码 was left unchecked, so the password is not kept
		assertEquals("", chooser.getSharedPreferences("login", 0).getString("password", null));
		// The main screen receives the logged-in user in its "user" extra.
		assertEquals(seller.uid(), ((UserPrivacy) again.getIntent().getSerializableExtra("user")).getId());
		assertFalse(BCApplication.getInstance().getSid().isEmpty());
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void loginErrorsShowTheirMessages() throws Exception {
		TestServer.url();
		Seller seller = Seller.register("errseller");
		Activity chooser = chooser();
		click(chooser, R.id.go_play);
		Activity login = Screens.next(chooser);
		type(login, R.id.login_uid, seller.mobile);
		// A wrong password for a known mobile must give psw_account_error. An unknown mobile must
		// give account_none. Neither may start a screen.
		type(login, R.id.login_pwd, "wrong99");
		click(login, R.id.hearder_right_tv);
		waitForToast(R.string.psw_account_error);
		type(login, R.id.login_uid, Seller.newMobile());
		click(login, R.id.hearder_right_tv);
		waitForToast(R.string.account_none);
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void forgottenPasswordResetThenLogIn() throws Exception {
		TestServer.url();
		Seller seller = Seller.register("lostseller");
		Activity chooser = chooser();
		click(chooser, R.id.go_play);
		Activity login = Screens.next(chooser);
		click(login, R.id.login_lose_psw);
		type(login, R.id.login_find_psw_et, seller.mobile);
		click(login, R.id.find_psw_checked);
		waitForView(login, R.id.check_uid_et);
		// A wrong code must give captcha_error and leave the step in place.
		type(login, R.id.check_uid_et, "000000x");
		click(login, R.id.hearder_right_tv);
		waitForToast(R.string.captcha_error);
		// The reset flow keeps its captcha in the "login" preferences, unlike registration's "SP".
		type(login, R.id.check_uid_et, login.getSharedPreferences("login", 0).getString("captcha", ""));
		click(login, R.id.hearder_right_tv);
		waitForView(login, R.id.find_new_psw);
		type(login, R.id.find_new_psw, "newpw456");
		click(login, R.id.hearder_right_tv);
		Screens.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 30000);
		Activity loginAgain = Screens.next(login);
		// After the reset, the app returns to UserManagerActivity, where the new password must
		// then work.
		assertTrue(loginAgain instanceof UserManagerActivity);
		assertTrue(logIn(loginAgain, seller.mobile, "newpw456") instanceof MeipuMainActivity);
	}

	@Test
	public void expiredSessionLogsOutToChooser() throws Exception {
		TestServer.url();
		Seller.register("oldseller").saveLogin();
		// Sessions are expired before the app starts, so the main screen's first request meets an
		// expired session.
		Seller.post("/standin/expire_sessions");
		Activity home = Screens.start(HomeActivity.class);
		Screens.idle(1000);
		final Activity main = Screens.next(home);
		Screens.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 30000);
		assertTrue(Screens.next(main) instanceof LoginRegistActivity);
		assertTrue(main.isFinishing());
		assertFalse(main.getSharedPreferences("login", 0).getBoolean("loginStatus", true));
		assertEquals("", BCApplication.getInstance().getSid());
	}

	@Test
	public void moreTabLogoutReturnsToChooser() throws Exception {
		TestServer.url();
		Seller.register("tabseller").saveLogin();
		Intent tabs = new Intent(RuntimeEnvironment.getApplication(), VisiterTabActivity.class);
		// The flagNum extra holds the string "VisiterTabActivity".
		Activity visitor = Screens.start(tabs.putExtra("flagNum", "VisiterTabActivity"));
		click(visitor, R.id.more_exit_btn);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle(0);
		// Confirming the more-tab exit must finish the tab screen and open the chooser.
		assertTrue(Screens.next(visitor) instanceof LoginRegistActivity);
		assertTrue(visitor.isFinishing());
		assertFalse(visitor.getSharedPreferences("login", 0).getBoolean("loginStatus", true));
		assertNull(Utills.readProduct(visitor));
	}
}
