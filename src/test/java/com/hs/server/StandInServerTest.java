package com.hs.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The backend stand-in over HTTP, one test per endpoint group, read as the app reads it. */
public class StandInServerTest {
	private static int seq;
	private int status;

	private byte[] http(String method, String path, String sid, String type, byte[] body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(TestServer.url() + path).openConnection();
		c.setRequestMethod(method);
		if (sid != null) {
			c.setRequestProperty("EMEIPUSID", sid);
		}
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", type);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body);
			}
		}
		status = c.getResponseCode();
		try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
			return in.readAllBytes();
		}
	}

	private String text(String method, String path, String sid, String... kv) throws Exception {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		byte[] body = method.equals("POST") ? b.toString().getBytes(StandardCharsets.UTF_8) : null;
		String url = method.equals("GET") && kv.length > 0 ? path + "?" + b : path;
		return new String(http(method, url, sid, "application/x-www-form-urlencoded; charset=UTF-8", body),
				StandardCharsets.UTF_8);
	}

	private JSONObject post(String path, String... kv) throws Exception {
		return new JSONObject(text("POST", path, "", kv));
	}

	private JSONObject get(String path, String... kv) throws Exception {
		return new JSONObject(text("GET", path, "", kv));
	}

	private static String b64(String pw) {
		return Base64.getEncoder().encodeToString(pw.getBytes(StandardCharsets.UTF_8));
	}

	/** Registers a new user; returns {mobile, uid}. */
	private String[] user() throws Exception {
		String mobile = "1390000" + String.format("%04d", ++seq);
		return new String[] { mobile, post("/usr/user/register", "mobile", mobile, "password", b64("pw"), "nickname",
				"n" + seq).getString("uid") };
	}

	private String shop(String uid) throws Exception {
		return post("/buc/shop/add", "cuid", uid, "name", "shop" + uid).getString("id");
	}

	private String goods(String shop, String name, String price, String... more) throws Exception {
		String[] kv = { "shop_id", shop, "name", name, "price", price, "images", "[{\"rid\":\"/goods/" + name
				+ ".jpg\",\"summary\":\"\",\"w\":\"640\",\"h\":\"320\"}]", "property", "[{\"num\":\"5\",\"content\":\"red\"}]" };
		String[] all = java.util.Arrays.copyOf(kv, kv.length + more.length);
		System.arraycopy(more, 0, all, kv.length, more.length);
		return post("/buc/goods/add", all).getString("id");
	}

	@Test
	public void accountRegisterLoginSessionsAndPasswords() throws Exception {
		String mobile = "13800001111";
		assertFalse(post("/usr/user/check_mobile_exist", "mobile", mobile).getBoolean("exist"));
		String captcha = post("/usr/user/send_code", "mobile", mobile).getString("captcha");
		assertTrue(captcha.matches("\\d{6}"));
		String uid = post("/usr/user/register", "mobile", mobile, "password", b64("pw1"), "nickname", "Wang").getString("uid");
		assertTrue(post("/usr/user/check_mobile_exist", "mobile", mobile).getBoolean("exist"));
		assertEquals(0, post("/usr/user/login", "mobile", mobile, "password", b64("wrong")).getInt("code"));
		assertEquals(101, post("/usr/user/login", "mobile", "13800009999", "password", b64("pw1")).getInt("code"));
		JSONObject login = post("/usr/user/login", "mobile", mobile, "password", b64("pw1"));
		assertEquals(uid, login.getJSONObject("data").getString("id"));
		assertEquals("Wang", login.getJSONObject("data").getString("nickname"));
		String sid = login.getString("sid");

		// A live sid and no sid pass; an expired one gets -2, as getByCuid's "?null" call sends it.
		assertEquals(201, new JSONObject(text("GET", "/buc/shop/getByCuid/" + uid + "?null", sid)).getInt("code"));
		post("/standin/expire_sessions", "sid", sid);
		assertEquals(-2, new JSONObject(text("GET", "/buc/shop/getByCuid/" + uid + "?null", sid)).getInt("code"));
		assertEquals(201, new JSONObject(text("GET", "/buc/shop/getByCuid/" + uid + "?null", "")).getInt("code"));

		String code = post("/usr/user/send_code", "mobile", mobile).getString("captcha");
		assertEquals(0, post("/usr/user/reset_password", "mobile", mobile, "captcha", "x" + code, "newpassword", b64("pw2")).getInt("code"));
		assertEquals(1, post("/usr/user/reset_password", "mobile", mobile, "captcha", code, "newpassword", b64("pw2")).getInt("code"));
		String sid2 = post("/usr/user/login", "mobile", mobile, "password", b64("pw2")).getString("sid");
		JSONObject upd = post("/usr/user/update", "phone", mobile, "password", b64("pw2"), "nickname", "Li", "newpassword", b64("pw3"));
		assertEquals("Li", upd.getJSONObject("data").getString("nickname"));
		assertEquals(-2, new JSONObject(text("GET", "/buc/shop/getByCuid/" + uid, sid2)).getInt("code"));
		assertEquals(201, new JSONObject(text("GET", "/buc/shop/getByCuid/" + uid, upd.getString("sid"))).getInt("code"));
		assertEquals(1, post("/usr/user/login", "mobile", mobile, "password", b64("pw3")).getInt("code"));
	}

	@Test
	public void shopCreateUpdateFollowAndNearby() throws Exception {
		String[] owner = user(), fan = user();
		assertEquals(201, get("/buc/shop/getByCuid/" + owner[1]).getInt("code"));
		String id = shop(owner[1]);
		String images = "[{\"rid\":\"/test/1.jpg\",\"summary\":\"\",\"w\":\"640\",\"h\":\"640\"}]";
		assertEquals(0, post("/buc/shop/update/" + id, "cuid", fan[1], "name", "stolen").getInt("code"));
		post("/buc/shop/update/" + id, "cuid", owner[1], "name", "Tea house", "cover", "/test/1.jpg", "images", images,
				"location_lat", "39.90", "location_lng", "116.40");
		JSONObject s = get("/buc/shop/getByCuid/" + owner[1]).getJSONArray("data").getJSONObject(0);
		assertEquals("Tea house", s.getString("name"));
		assertEquals(39.9, s.getDouble("location_lat"), 1e-9);
		assertEquals(640, new JSONArray(s.optString("images")).getJSONObject(0).getInt("w"));

		// The shared page counts a view, the share report a share; the statistics page shows both.
		assertTrue(text("GET", "/s/" + id, null).contains("Tea house"));
		assertEquals(1, get("/buc/shop/share", "id", id).getInt("code"));
		String stats = text("GET", "/mapi/piwik/" + id, null);
		assertTrue(stats.contains("Page views</td><td>1<") && stats.contains("Shop shares</td><td>1<"));

		post("/buc/shop/follow/" + id, "uid", fan[1]);
		post("/buc/shop/praise/" + id, "uid", fan[1]);
		JSONObject d = get("/buc/shop/get/" + id, "uid", fan[1]).getJSONObject("data");
		assertTrue(d.getBoolean("is_follow") && d.getBoolean("is_praise"));
		assertEquals("1", d.getString("follow_num"));
		assertEquals(id, get("/buc/shop/listFollowShops/" + fan[1], "page", "1", "size", "20").getJSONArray("data")
				.getJSONObject(0).getString("id"));
		post("/buc/shop/cancelFollow/" + id, "uid", fan[1]);
		assertEquals(0, get("/buc/shop/listFollowShops/" + fan[1], "page", "1", "size", "20").getInt("code"));

		String near = shop(fan[1]);
		post("/buc/shop/update/" + near, "cuid", fan[1], "location_lat", "39.91", "location_lng", "116.41");
		JSONArray found = get("/buc/shop/getByLocation", "page", "1", "size", "20", "radius", "100", "location_lat",
				"39.912", "location_lng", "116.412").getJSONArray("data");
		assertEquals(near, found.getJSONObject(0).getString("id"));
		assertTrue(Long.parseLong(found.getJSONObject(0).getString("distance")) < Long.parseLong(found
				.getJSONObject(1).getString("distance")));
	}

	@Test
	public void goodsListPagingNoticeCopyAndPick() throws Exception {
		String[] u = user();
		String shop = shop(u[1]);
		String a = goods(shop, "a", "1"), b = goods(shop, "b", "2"), c = goods(shop, "c", "3");
		assertEquals(0, post("/buc/goods/update/999999", "shop_id", shop, "name", "x").optInt("code"));
		JSONObject upd = post("/buc/goods/update/" + a, "shop_id", shop, "price", "1.5", "property",
				"[{\"num\":\"7\",\"content\":\"blue\"}]");
		assertEquals("7", upd.getJSONObject("data").getJSONArray("goods_property").getJSONObject(0).getString("amount"));

		JSONObject p1 = get("/buc/goods/getByShopIdAndTimeline/" + shop, "direction", "-1", "size", "2");
		assertEquals(0, p1.getInt("count_order"));
		assertTrue(p1.getBoolean("more"));
		JSONObject last = p1.getJSONArray("data").getJSONObject(1);
		assertEquals(c, p1.getJSONArray("data").getJSONObject(0).getString("id"));
		JSONObject p2 = get("/buc/goods/getByShopIdAndTimeline/" + shop, "time", URLEncoder.encode(last.getString("ctime"), "UTF-8"),
				"utime", last.getString("utime"), "rtime", "null", "recommend", "0", "id", last.getString("id"),
				"direction", "-1", "size", "2");
		assertEquals(a, p2.getJSONArray("data").getJSONObject(0).getString("id"));
		assertFalse(p2.getBoolean("more"));

		post("/buc/goods/recommend/", "id", a, "recommend", "1");
		int notice = post("/buc/goods/addNotice/", "shop_id", shop, "content", "Sale", "stime", "2024-01-02 15:29:28")
				.getJSONObject("data").getInt("id");
		post("/buc/goods/delete/" + b);
		JSONObject all = get("/buc/goods/getByShopIdAndTimeline/" + shop, "direction", "-1", "size", "10");
		assertEquals(a, all.getJSONArray("data").getJSONObject(0).getString("id"));
		assertEquals(2, all.getJSONArray("data").length());
		assertEquals("0000-00-00 00:00:00", all.getJSONObject("notice").getString("etime"));
		post("/buc/goods/delNotice/", "id", "" + notice, "shop_id", shop);
		assertFalse(get("/buc/goods/getByShopIdAndTimeline/" + shop, "size", "10").has("notice"));

		String[] picker = user();
		String mine = shop(picker[1]);
		assertEquals(-1000, get("/buc/goods/getByMobileAndTimeline/10000000000", "direction", "-1", "size", "50").getInt("code"));
		assertEquals(-1001, get("/buc/goods/getByMobileAndTimeline/" + picker[0], "direction", "-1", "size", "50").getInt("code"));
		JSONObject picked = get("/buc/goods/getByMobileAndTimeline/" + u[0], "direction", "-1", "size", "50");
		assertEquals("shop" + u[1], picked.getString("shopname"));
		assertEquals(1, get("/buc/goods/batchCopy", "goods_ids", a + "," + c, "to_shopid", mine).getInt("code"));
		assertEquals(2, get("/buc/goods/getByShopIdAndTimeline/" + mine, "size", "10").getJSONArray("data").length());
	}

	@Test
	public void ordersPlacedListedSearchedShippedAndClosed() throws Exception {
		String[] u = user();
		String shop = shop(u[1]);
		String tea = goods(shop, "tea", "12.5", "freight1", "50", "freight2", "8");
		assertEquals(0, post("/standin/order", "shop_id", shop, "goods", "999999:1", "c_name", "Zhang", "c_phone", "1",
				"c_address", "Road").getInt("code"));
		String first = post("/standin/order", "shop_id", shop, "goods", tea + ":2", "c_name", "Zhang", "c_phone", "139",
				"c_address", "Road 1").getJSONObject("data").getString("id");
		post("/standin/order", "shop_id", shop, "goods", tea + ":1", "c_name", "Li", "c_phone", "137", "c_address", "Road 2");
		assertEquals(2, get("/buc/goods/getByShopIdAndTimeline/" + shop, "size", "10").getInt("count_order"));

		String body = text("POST", "/buc/order/get_allorder_app", "", "shop_id", shop, "status", "0");
		JSONArray pending = new JSONObject(body.substring(3)).getJSONArray("data");
		assertEquals(2, pending.length());
		JSONObject o = pending.getJSONObject(1);
		assertEquals("25.0", o.getString("sum_price"));
		assertEquals(33.0, Double.parseDouble(o.getString("price")), 1e-9);
		assertEquals("tea", o.getJSONArray("goods").getJSONObject(0).getString("title"));
		Long.parseLong(o.getString("ctime"));

		String found = text("POST", "/buc/order/search_order_app", "", "keyword", "zhang", "shop_id", shop);
		assertEquals(first, new JSONObject(found.substring(3)).getJSONArray("data").getJSONObject(0).getString("id"));
		assertEquals(0, post("/buc/order/confirm_order_app", "order_id", first, "delivery", "1", "express_company", "SF").getInt("code"));
		post("/buc/order/confirm_order_app", "order_id", first, "delivery", "1", "express_company", "SF", "express_num", "123");
		String shipped = text("POST", "/buc/order/get_allorder_app", "", "shop_id", shop, "status", "1");
		assertEquals("123", new JSONObject(shipped.substring(3)).getJSONArray("data").getJSONObject(0).getString("express_num"));
		String second = new JSONObject(text("POST", "/buc/order/get_allorder_app", "", "shop_id", shop, "status", "0")
				.substring(3)).getJSONArray("data").getJSONObject(0).getString("id");
		post("/buc/order/close_order_app", "order_id", second);
		String closed = text("POST", "/buc/order/get_allorder_app", "", "shop_id", shop, "status", "3");
		assertEquals("3", new JSONObject(closed.substring(3)).getJSONArray("data").getJSONObject(0).getString("o_status"));
	}

	private byte[] upload(String key, long expiry, String secret, byte[] file) throws Exception {
		String policy = Base64.getEncoder().encodeToString(("{\"bucket\":\"bcimg\",\"expiration\":" + expiry
				+ ",\"save-key\":\"" + key + "\"}").getBytes(StandardCharsets.UTF_8));
		String sig = Backend.hex("MD5", (policy + "&" + secret).getBytes(StandardCharsets.UTF_8));
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		String part = "--XyZ\r\nContent-Disposition: form-data; name=\"%s\"%s\r\n\r\n";
		b.write((String.format(part, "policy", "") + policy + "\r\n" + String.format(part, "signature", "") + sig + "\r\n"
				+ String.format(part, "file", "; filename=\"a.jpg\"")).getBytes(StandardCharsets.UTF_8));
		b.write(file);
		b.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
		return http("POST", "/upyun/bcimg/", null, "multipart/form-data; boundary=XyZ", b.toByteArray());
	}

	@Test
	public void uploadSignedImageAndServeItBack() throws Exception {
		byte[] img = { (byte) 0xFF, (byte) 0xD8, 0, 13, 10, 1, 2 };
		long later = System.currentTimeMillis() / 1000 + 600;
		String secret = System.getProperty("bc.upyun.secret", "local-upyun-secret");
		JSONObject ok = new JSONObject(new String(upload("/goods/1_0.jpg", later, secret, img), StandardCharsets.UTF_8));
		assertEquals("/goods/1_0.jpg", ok.getString("url"));
		assertArrayEquals(img, http("GET", "/img/goods/1_0.jpg!wh4", null, null, null));
		assertArrayEquals(img, http("GET", "/img//goods/1_0.jpg", null, null, null));
		upload("/goods/2.jpg", later, "not-the-secret", img);
		assertEquals(403, status);
		upload("/goods/3.jpg", later - 1200, secret, img);
		assertEquals(403, status);
		http("GET", "/img/goods/2.jpg", null, null, null);
		assertEquals(404, status);
	}
}
