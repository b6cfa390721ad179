/*
 * Drives the more menu end to end with Robolectric: each test builds a logged-in seller and shop
 * through MoreMenu, launches the app to its main screen and opens the menu by clicking the
 * header's right view. One test checks that the pending-order badge counts the two placed orders
 * and that the WeChat item records one share in ShareSDK's share list. The other shows that an
 * incomplete shop gets a toast instead of a share, and that destroying the menu unregisters its
 * exit-broadcast receiver.
 */
package com.hs.business_circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.hs.business_circle.R;
import com.hs.business_circle.Screens;
import com.hs.business_circle.util.MeipuUtils;
import com.hs.server.TestServer;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The more menu, its pending-order badge and the WeChat recommendation. */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingTest {

	@Test
	public void menuCountsPendingOrdersAndRecommendsToWechat() throws Exception {
		// The URL is kept because the shared link must equal it exactly.
		String server = TestServer.url();
		MoreMenu app = new MoreMenu(true);
		app.order("Bob", 1);
		app.order("Cat", 2);
		Activity main = app.main();
		// The main screen's goods list brings the pending count.
		Screens.waitFor(() -> MeipuUtils.ORDER_NUM == 2, 30000);
		Activity more = MoreMenu.click(main, R.id.hearder_right_tv);
		List<String> texts = Screens.texts(more);
		// The badge is the text right after the order-management label in the menu's text order,
		// so with Bob and Cat both pending it reads 2.
		assertEquals("2", texts.get(texts.indexOf("订单管理") + 1));
		assertTrue(texts.containsAll(Arrays.asList("店铺二维码", "访客统计", "推荐给微信好友", "个人信息", "意见反馈", "设置")));
		assertFalse(texts.contains("挑货"));

		// Without clearing, a share recorded earlier could be the one read at index 0.
		ShareSDK.clearShares();
		more.findViewById(R.id.setting_weichat).performClick();
		Screens.idle(0);
		ShareSDK.Shared shared = ShareSDK.getShares().get(0);
		assertEquals(Wechat.NAME, shared.platform);
		assertTrue(shared.title.endsWith("，免费手机开店"));
		assertEquals(server, shared.url);
		assertNotNull(shared.image);
	}

	@Test
	public void wechatRecommendationNeedsCompleteShop() throws Exception {
		TestServer.url();
		// With completeShop false the shop has no summary or phone, which is what blocks the
		// recommendation here.
		Activity main = new MoreMenu(false).main();
		main.findViewById(R.id.hearder_right_tv).performClick();
		// The menu is built by a controller from the intent the click started, so the test can
		// later drive its lifecycle by hand.
		ActivityController<MoreSettingActivity> menu = Robolectric
				.buildActivity(MoreSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		Activity more = menu.get();
		ShareSDK.clearShares();
		more.findViewById(R.id.setting_weichat).performClick();
		assertEquals("请完善您的店铺信息", ShadowToast.getTextOfLatestToast());
		assertTrue(ShareSDK.getShares().isEmpty());

		// Leaving the menu releases its receiver of the exit broadcast.
		more.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(more.isFinishing());
		// Finishing does not run the lifecycle under Robolectric, so pause, stop and destroy are
		// driven before the receiver list is checked.
		menu.pause().stop().destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent("com.hs.businesscircle.exits")).isEmpty());
	}
}
