/*
 * Walks orders through the order screen with Robolectric: placed orders are listed per status tab,
 * searched by buyer, opened to their detail, shipped through the delivery form and closed. Each
 * step is checked both on screen and against the server's record read by MoreMenu.stored. Helpers
 * read the shown tab's OrderListFragment data, tap list rows, pick popup items, confirm shipping
 * and feed a drawn camera frame to the barcode scanner. MeipuUtils.ORDER_NUM is shared static
 * state, and the tests expect it to follow the pending list as each screen loads.
 */
package com.hs.business_circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.hs.business_circle.R;
import com.hs.business_circle.Screens;
import com.hs.business_circle.entities.OrderModeList;
import com.hs.business_circle.util.HttpClientHelper;
import com.hs.business_circle.util.MeipuUtils;
import com.hs.server.TestServer;
import com.hs.zxing.MipcaActivityCapture;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Orders listed by status, searched, shipped (scanned courier number or none) and closed. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	@Test
	public void pendingOrderIsSearchedShippedWithScannedNumberAndAnotherClosed() throws Exception {
		TestServer.url();
		MoreMenu app = new MoreMenu(true);
		app.order("Bob", 2);
		app.order("Cat", 1);
		Activity orders = MoreMenu.click(app.more(), R.id.order_manage);
		// Cat was ordered after Bob yet comes first, so the pending tab lists the newest order on
		// top.
		assertEquals(Arrays.asList("Cat", "Bob"), buyers(orders));
		assertEquals(2, MeipuUtils.ORDER_NUM);

		((EditText) orders.findViewById(R.id.trend_search_edit)).setText("Bob");
		// The search opens a separate results screen whose list fills asynchronously, hence the
		// wait on its count.
		Activity found = MoreMenu.click(orders, R.id.tv_ok);
		ListView results = (ListView) found.findViewById(R.id.orderList);
		Screens.waitFor(() -> results.getCount() == 1, 30000);
		results.performItemClick(results.getChildAt(0), 0, 0);
		Activity detail = Screens.next(found);
		// Two goods at price 5 give the ¥10.00 amount shown beside ×2件.
		assertTrue(Screens.texts(detail).containsAll(Arrays.asList("待处理", "Green tea", "¥10.00", "×2件")));

		Activity enter = MoreMenu.click(detail, R.id.sendGoods);
		// Item 8 of the courier popup is the company that the stored record later names as 顺丰快递.
		pick(enter, R.id.company, 8);
		enter.findViewById(R.id.saomiao).performClick();
		// The scan button only starts the capture screen; the test starts it from that intent and
		// later hands its result back with receiveResult, since Robolectric does not deliver
		// results between activities itself.
		Intent scan = shadowOf(enter).getNextStartedActivity();
		Activity scanner = Screens.start(scan);
		showBarcode(scanner, "SF1234567890");
		// A decoded barcode finishes the scanner with the number as its result.
		assertTrue(scanner.isFinishing());
		shadowOf(enter).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		assertEquals("SF1234567890", ((TextView) enter.findViewById(R.id.expressNum)).getText().toString());
		Activity shipped = send(enter);
		assertEquals(Arrays.asList("Bob"), buyers(shipped));
		assertEquals(1, MeipuUtils.ORDER_NUM);
		JSONObject bob = app.stored("Bob");
		// Shipping sets o_status to 1; closing, checked at the end, sets it to 3.
		assertEquals("1", bob.getString("o_status"));
		assertEquals("顺丰快递", bob.getString("express_company"));
		assertEquals("SF1234567890", bob.getString("express_num"));

		// An empty tab other than the pending one leaves the pending count alone.
		shipped.findViewById(R.id.hasClosed).performClick();
		assertEquals(new ArrayList<String>(), buyers(shipped));
		assertEquals(1, MeipuUtils.ORDER_NUM);
		shipped.findViewById(R.id.waitDeal).performClick();
		Screens.idle(0);
		// Each tab replaces the list shown before it.
		assertEquals(1, ((ViewGroup) shipped.findViewById(R.id.ll_container)).getChildCount());
		Activity catDetail = open(shipped, "Cat");
		catDetail.findViewById(R.id.closedOrder).performClick();
		// Button -1 is the dialog's positive button, which confirms the close.
		ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
		// Closing goes to the server and only then starts the order screen, so the wait is on that
		// start.
		Screens.waitFor(() -> shadowOf(catDetail).peekNextStartedActivity() != null, 30000);
		Activity closed = Screens.next(catDetail);
		assertEquals(Arrays.asList("Cat"), buyers(closed));
		// Bob shipped and Cat closed leave nothing pending.
		assertEquals(0, MeipuUtils.ORDER_NUM);
		assertEquals("3", app.stored("Cat").getString("o_status"));
	}

	@Test
	public void shippingNeedsCourierAndNumberUnlessNoneOrSelfRun() throws Exception {
		TestServer.url();
		MoreMenu app = new MoreMenu(true);
		app.order("Dan", 1);
		app.order("Eve", 1);
		Activity orders = MoreMenu.click(app.more(), R.id.order_manage);
		Activity enter = MoreMenu.click(open(orders, "Dan"), R.id.sendGoods);
		// Each press stops at the first failed check: company, then number, then a number free of
		// Chinese characters.
		enter.findViewById(R.id.sendGoods).performClick();
		assertEquals("请选择快递公司", ShadowToast.getTextOfLatestToast());
		pick(enter, R.id.company, 1);
		enter.findViewById(R.id.sendGoods).performClick();
		assertEquals("请填写快递单号", ShadowToast.getTextOfLatestToast());
		((EditText) enter.findViewById(R.id.expressNum)).setText("天天123");
		enter.findViewById(R.id.sendGoods).performClick();
		assertEquals("快递单号不能包含汉字", ShadowToast.getTextOfLatestToast());

		// No courier needed: delivery 2 with neither company nor number.
		pick(enter, R.id.sendStle, 1);
		Activity shipped = send(enter);
		JSONObject dan = app.stored("Dan");
		assertEquals(Arrays.asList("1", "2", "", ""), Arrays.asList(dan.getString("o_status"), dan.getString("delivery"),
				dan.getString("express_company"), dan.getString("express_num")));

		// The self-run courier takes no number and is sent as delivery 2.
		shipped.findViewById(R.id.waitDeal).performClick();
		enter = MoreMenu.click(open(shipped, "Eve"), R.id.sendGoods);
		// Item 10 is the self-run courier, which hides the number field.
		pick(enter, R.id.company, 10);
		assertEquals(View.GONE, enter.findViewById(R.id.expressNum).getVisibility());
		send(enter);
		JSONObject eve = app.stored("Eve");
		assertEquals(Arrays.asList("1", "2", "自营快递"),
				Arrays.asList(eve.getString("o_status"), eve.getString("delivery"), eve.getString("express_company")));
		// Both orders shipped, so the pending count reaches 0.
		assertEquals(0, MeipuUtils.ORDER_NUM);
	}

	@Test
	public void lostConnectionEndsLoadingAndSaysSo() throws Exception {
		TestServer.url();
		MoreMenu app = new MoreMenu(true);
		app.order("Fay", 1);
		Activity more = app.more();
		// The app's requests go to a closed port, as with no network.
		int closed;
		// Binding port 0 takes a free port; once the socket closes nothing listens there, so
		// connections are refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		HttpParams params = HttpClientHelper.getHttpClient().getParams();
		params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("127.0.0.1", closed));
		final Activity orders, found;
		try {
			orders = MoreMenu.click(more, R.id.order_manage);
			String noNet = orders.getString(R.string.no_net_online);
			Screens.waitFor(() -> ShadowToast.showedToast(noNet), 30000);
			((EditText) orders.findViewById(R.id.trend_search_edit)).setText("Fay");
			found = MoreMenu.click(orders, R.id.tv_ok);
			Screens.waitFor(() -> ShadowToast.showedToast("搜索失败"), 30000);
		} finally {
			// The route is restored even when a wait times out, because the tab reload below needs
			// the server again.
			params.removeParameter(ConnRoutePNames.DEFAULT_PROXY);
		}
		// Both loaders must hide their progress on failure, not only on success.
		assertEquals(View.GONE, orders.findViewById(R.id.progress).getVisibility());
		assertEquals(View.GONE, found.findViewById(R.id.progress).getVisibility());
		orders.findViewById(R.id.waitDeal).performClick();
		// With the route back, reselecting the pending tab reloads and now lists Fay.
		assertEquals(Arrays.asList("Fay"), buyers(orders));
	}

	/** The buyers listed on the order screen's shown tab, once loaded. */
	static List<String> buyers(Activity orders) {
		// Idling first lets pending clicks and fragment transactions run before the fragment is
		// looked up.
		Screens.idle(0);
		OrderListFragment tab = (OrderListFragment) ((FragmentActivity) orders).getSupportFragmentManager()
				.findFragmentById(R.id.ll_container);
		Screens.waitFor(() -> tab.orderData != null, 30000);
		List<String> names = new ArrayList<String>();
		// A null list means an empty tab, which yields an empty list rather than an error.
		if (tab.orderData.orderModeList != null) {
			for (Object o : tab.orderData.orderModeList) {
				names.add(((OrderModeList.OrderMode) o).c_name);
			}
		}
		return names;
	}

	/** Taps the buyer's row (below the list's pull-to-refresh header) and returns the order's detail. */
	static Activity open(Activity orders, String buyer) {
		// The +1 skips the header row; for an absent buyer indexOf gives -1 and the row taps the
		// header.
		int row = buyers(orders).indexOf(buyer) + 1;
		ListView list = (ListView) ((FragmentActivity) orders).getSupportFragmentManager()
				.findFragmentById(R.id.ll_container).getView().findViewById(R.id.orderList);
		list.performItemClick(list.getChildAt(row), row, row);
		return Screens.next(orders);
	}

	/** Picks the item of the delivery form's choice popup (delivery kind or courier company). */
	static void pick(Activity enter, int field, int item) {
		enter.findViewById(field).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.yunfei)).performItemClick(null, item, item);
		Screens.idle(0);
	}

	/** Confirms the delivery and returns the order screen that then opens. */
	static Activity send(Activity enter) {
		enter.findViewById(R.id.sendGoods).performClick();
		// Sending posts first and starts the order screen afterwards, so the wait is on that
		// start.
		Screens.waitFor(() -> shadowOf(enter).peekNextStartedActivity() != null, 30000);
		return Screens.next(enter);
	}

	/** Holds the barcode before the scanner's camera: a preview frame (its luminance plane) showing it. */
	static void showBarcode(Activity scanner, String text) throws Exception {
		// The scanner's camera sits in a private field, read by reflection.
		Camera camera = ReflectionHelpers.getField((MipcaActivityCapture) scanner, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The code is asked at half the preview's width and a quarter of its height; a 640×480
		// preview gives 320×120.
		BitMatrix code = new Code128Writer().encode(text, BarcodeFormat.CODE_128, size.width / 2, size.height / 4);
		// A YUV 4:2:0 preview frame holds width×height luminance bytes plus half as many chroma
		// bytes; 640×480 gives 460800.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// Filling with 255 makes the frame white, so only the bars are dark.
		Arrays.fill(frame, (byte) 255);
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					// Dark modules become 0 in the luminance plane, shifted a quarter width right
					// and a third height down; for 640×480 the code spans x 160 to 480 and y 160
					// to 280, inside the frame.
					frame[(y + size.height / 3) * size.width + x + size.width / 4] = 0;
				}
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
	}
}
