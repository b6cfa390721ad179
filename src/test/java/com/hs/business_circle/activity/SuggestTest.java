/*
 * Tests the feedback screen opened from the More menu. Empty text is refused with a toast and the
 * screen stays open, while filled text is sent and the screen closes. A session expired on the
 * server makes a send log the seller out. Sending goes through the test server, so each outcome is
 * awaited rather than checked at once.
 */
package com.hs.business_circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.Screens;
import com.hs.business_circle.Seller;
import com.hs.server.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback from the more menu. */
@RunWith(RobolectricTestRunner.class)
public class SuggestTest {

	@Test
	public void feedbackIsSentAndEmptyTextRefused() throws Exception {
		TestServer.url();
		Activity suggest = MoreMenu.click(new MoreMenu(false).more(), R.id.setting_feedback);
		suggest.findViewById(R.id.more_confirm_new_psw_btn).performClick();
		// Nothing is sent; the screen stays open so the user can type.
		assertEquals("请填写您的想法和建议", ShadowToast.getTextOfLatestToast());
		assertFalse(suggest.isFinishing());

		((EditText) suggest.findViewById(R.id.more_question_detail_et)).setText("Please add oolong");
		((EditText) suggest.findViewById(R.id.more_way)).setText("QQ 12345");
		suggest.findViewById(R.id.more_confirm_new_psw_btn).performClick();
		Screens.waitFor(suggest::isFinishing, 30000);
		// The success message sits in a custom toast view, so its text is read from mytoast_succ
		// rather than from the toast's own text.
		assertEquals("反馈成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.mytoast_succ)).getText());
	}

	@Test
	public void expiredSessionLogsOut() throws Exception {
		TestServer.url();
		MoreMenu app = new MoreMenu(false);
		Activity suggest = MoreMenu.click(app.more(), R.id.setting_feedback);
		// Expires the logged-in session on the server, so the next request from the app is
		// refused.
		Seller.post("/standin/expire_sessions", "sid", app.seller.login.getString("sid"));
		((EditText) suggest.findViewById(R.id.more_question_detail_et)).setText("Please add oolong");
		suggest.findViewById(R.id.more_confirm_new_psw_btn).performClick();
		Screens.waitFor(suggest::isFinishing, 30000);
		assertTrue(Screens.next(suggest) instanceof LoginRegistActivity);
		// With true as the default, the check passes only if the app wrote false.
		assertFalse(suggest.getSharedPreferences("login", 0).getBoolean("loginStatus", true));
		// The main screen is closed as well, leaving the login chooser as the only way back in.
		assertTrue(app.main.isFinishing());
	}
}
