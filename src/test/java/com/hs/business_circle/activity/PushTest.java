/*
 * Checks the push path through the app. Loading a shop with a pending order starts push binding,
 * whose result MyPushMessageReceiver logs and forwards to the backend. A broadcast that looks like
 * a notification click then makes the orders screen open the order detail by itself. The log
 * entries are read in order, so the bind line must come before the backend's reply.
 */
package com.hs.business_circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.hs.business_circle.MyPushMessageReceiver;
import com.hs.business_circle.R;
import com.hs.business_circle.Screens;
import com.hs.server.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/** The push binding is reported to the backend, and a notification click leads to the orders. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Test
	public void bindingIsReportedAndNotificationClickOpensNewestOrder() throws Exception {
		TestServer.url();
		MoreMenu app = new MoreMenu(false);
		app.order("Bob", 1);
		Activity main = app.main();
		// The shop's load started the push service; its bind answer went on to the backend.
		Screens.waitFor(() -> ShadowLog.getLogsForTag(MyPushMessageReceiver.TAG).size() >= 2, 30000);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(MyPushMessageReceiver.TAG);
		// errorCode=0 is a successful bind as reported to onBind; the next entry for the tag is
		// the backend's raw JSON answer.
		assertTrue(logs.get(0).msg.startsWith("onBind errorCode=0 "));
		assertEquals("{\"code\":1}", logs.get(1).msg);
		// A successful registration is recorded in the "push" preferences; the default false means
		// the check fails if nothing was written.
		assertTrue(main.getSharedPreferences("push", 0).getBoolean("bind", false));

		main.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_CLICK).setPackage(main.getPackageName())
				.putExtra(FrontiaPushMessageReceiver.TITLE, "新订单")
				.putExtra(FrontiaPushMessageReceiver.CUSTOM_CONTENT, "{\"mykey\":\"order\"}"));
		// Idling delivers the click broadcast before the orders screen is opened.
		Screens.idle(0);
		Activity orders = Screens.next(MoreMenu.click(main, R.id.hearder_right_tv));
		assertTrue(orders instanceof OderMainActivity);
		// After the click, the orders screen starts the detail on its own, so the test waits for
		// that start rather than clicking a row.
		Screens.waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null, 30000);
		Activity detail = Screens.next(orders);
		assertTrue(Screens.texts(detail).containsAll(Arrays.asList("订单详情", "待处理", "Green tea")));

		// Back from the pushed order, the order screen shows the pending list.
		detail.findViewById(R.id.hearder_left_tv).performClick();
		assertTrue(detail.isFinishing());
		((OderMainActivity) orders).onResume();
		assertEquals(Arrays.asList("Bob"), OrdersTest.buyers(orders));
		assertEquals(1, ((OrderListFragment) ((OderMainActivity) orders).getSupportFragmentManager()
				.findFragmentById(R.id.ll_container)).adapter.getCount());
	}
}
