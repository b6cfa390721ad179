// Stand-in for the app's backend: the seller API's state and endpoints (accounts, shops, goods,
// notices, share counters, feedback, push binding, orders), kept in memory as JSON-like maps.
package com.hs.server;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
final class Backend {
	static final String UNSET = "0000-00-00 00:00:00";
	private static final List<String> OPEN = Arrays.asList("usr/user/check_mobile_exist",
			"usr/user/send_code", "usr/user/register", "usr/user/login", "usr/user/reset_password");
	private static final List<String> SHOP_TEXT = Arrays.asList("name", "slogan", "summary", "logo",
			"cover", "phone", "weixin", "province", "city", "address", "consumption");
	private static final List<String> SHOP_INTERNAL = Arrays.asList("praisers", "followers",
			"notice", "share_num", "qr_share_num", "views");

	final Map<String, Object> st;
	private final SecureRandom rnd = new SecureRandom();

	Backend(Map<String, Object> saved) {
		st = saved != null ? saved : Json.obj("seq", 0L);
		for (String k : new String[] { "users", "shops", "goods", "orders", "sessions", "codes", "push" }) {
			if (!st.containsKey(k)) {
				st.put(k, new LinkedHashMap<String, Object>());
			}
		}
		if (!st.containsKey("feedback")) {
			st.put("feedback", new ArrayList<Object>());
		}
	}

	/** Request parameters, the EMEIPUSID header and any uploaded files. */
	static final class Req {
		final Map<String, String> p = new LinkedHashMap<String, String>();
		final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		String sid;

		String q(String k) {
			return p.get(k);
		}

		String s(String k) {
			String v = p.get(k);
			return v == null ? "" : v.trim();
		}
	}

	private Map<String, Object> m(String name) {
		return (Map<String, Object>) st.get(name);
	}

	static Map<String, Object> ok(Object... kv) {
		Map<String, Object> r = Json.obj("code", 1);
		r.putAll(Json.obj(kv));
		return r;
	}

	static Map<String, Object> fail(int code, String msg) {
		return Json.obj("code", code, "msg", msg);
	}

	private String nextId() {
		long n = ((Number) st.get("seq")).longValue() + 1;
		st.put("seq", n);
		return String.valueOf(n);
	}

	private static long now() {
		return System.currentTimeMillis();
	}

	static long num(Object o) {
		try {
			return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(String.valueOf(o).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String hex(String alg, byte[] data) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance(alg).digest(data)) {
				b.append(String.format("%02x", x));
			}
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Hash of a Base64 password as the app sends it, or null when it is not Base64 or empty. */
	private static String pwHash(String b64) {
		try {
			byte[] raw = Base64.getMimeDecoder().decode(b64 == null ? "" : b64.trim());
			return raw.length == 0 ? null : hex("SHA-256", raw);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** Handles one API call; path has no leading or trailing "/". */
	Map<String, Object> call(String path, Req r) {
		String[] seg = path.split("/");
		String key = String.join("/", Arrays.copyOf(seg, Math.min(3, seg.length)));
		String arg = seg.length > 3 ? seg[3] : "";
		boolean api = key.startsWith("usr/") || key.startsWith("buc/") || key.startsWith("activity/");
		if (api && !OPEN.contains(key) && r.sid != null && !r.sid.isEmpty() && !m("sessions").containsKey(r.sid)) {
			return fail(-2, "session expired");
		}
		switch (key) {
		case "usr/user/check_mobile_exist":
			return ok("exist", user(r.s("mobile")) != null);
		case "usr/user/send_code":
			return sendCode(r.s("mobile"));
		case "usr/user/register":
			return register(r);
		case "usr/user/login":
			return login(r);
		case "usr/user/reset_password":
			return resetPassword(r);
		case "usr/user/update":
			return update(r);
		case "activity/feedback":
			if (r.s("content").isEmpty()) {
				return fail(0, "empty feedback");
			}
			((List<Object>) st.get("feedback")).add(Json.obj("content", r.s("content"), "name", r.s("name"),
					"phone", r.s("phone"), "contact_way", r.s("contact_way"), "ctime", now()));
			return ok();
		case "buc/baidu_push/get_baidu_push":
			if (r.s("uid").isEmpty()) {
				return fail(0, "no uid");
			}
			m("push").put(r.s("uid"), Json.obj("appid", r.s("appid"), "userid", r.s("userid"), "channelid",
					r.s("channelid"), "requestid", r.s("requestid"), "login_status", r.s("login_status"), "utime", now()));
			return ok();
		case "buc/shop/getByCuid": {
			Map<String, Object> s = shopOf(arg);
			return s == null ? fail(201, "no shop") : ok("data", Collections.singletonList(shopJson(s, null)));
		}
		case "buc/shop/add":
			return addShop(r);
		case "buc/shop/update":
			return updateShop(shop(arg), r);
		case "buc/shop/get":
			return getShop(shop(arg), r.s("uid"));
		case "buc/shop/praise":
		case "buc/shop/cancelPraise":
			return mark(shop(arg), r.s("uid"), "praisers", seg[2].equals("praise"));
		case "buc/shop/follow":
		case "buc/shop/cancelFollow":
			return mark(shop(arg), r.s("uid"), "followers", seg[2].equals("follow"));
		case "buc/shop/getByLocation":
			return byLocation(r);
		case "buc/shop/listFollowShops":
			return followed(arg, r);
		case "buc/shop/share":
		case "buc/shop/qr_share": {
			Map<String, Object> s = shop(r.s("id"));
			if (s == null) {
				return fail(0, "unknown shop");
			}
			String counter = seg[2].equals("share") ? "share_num" : "qr_share_num";
			s.put(counter, num(s.get(counter)) + 1);
			return ok(counter, s.get(counter));
		}
		case "buc/goods/share":
		case "buc/goods/batch_share":
			return shareGoods(r.s("id") + "," + r.s("ids"));
		case "buc/goods/add":
			return saveGoods(true, null, r);
		case "buc/goods/update":
			return saveGoods(false, goods(arg), r);
		case "buc/goods/delete":
			return m("goods").remove(arg) == null ? fail(0, "unknown goods") : ok();
		case "buc/goods/recommend":
			return recommend(goods(r.s("id")), r.s("recommend"));
		case "buc/goods/getByShopIdAndTimeline":
			return timeline(shop(arg), r);
		case "buc/goods/getByMobileAndTimeline":
			return byMobile(arg, r);
		case "buc/goods/getByShopId": {
			Map<String, Object> s = shop(arg);
			return s == null ? fail(0, "unknown shop") : ok("data", sortedGoods(s));
		}
		case "buc/goods/batchCopy":
			return batchCopy(r);
		case "buc/goods/addNotice":
			return addNotice(r);
		case "buc/goods/delNotice":
			return delNotice(r);
		case "buc/order/get_allorder_app":
		case "buc/order/search_order_app":
			return orders(r, key.endsWith("search_order_app"));
		case "buc/order/close_order_app":
			return closeOrder(order(r.s("order_id")));
		case "buc/order/confirm_order_app":
			return confirmOrder(order(r.s("order_id")), r);
		case "standin/order":
			return placeOrder(r);
		case "standin/expire_sessions": {
			int n = m("sessions").size();
			if (!r.s("sid").isEmpty()) {
				n = m("sessions").remove(r.s("sid")) == null ? 0 : 1;
			} else {
				m("sessions").clear();
			}
			return ok("expired", n);
		}
		default:
			return null;
		}
	}

	// ---- accounts

	private Map<String, Object> user(String mobile) {
		for (Object u : m("users").values()) {
			if (!mobile.isEmpty() && mobile.equals(((Map<String, Object>) u).get("mobile"))) {
				return (Map<String, Object>) u;
			}
		}
		return null;
	}

	private Map<String, Object> sendCode(String mobile) {
		if (mobile.isEmpty()) {
			return fail(0, "no mobile");
		}
		String code = String.format("%06d", rnd.nextInt(1000000));
		m("codes").put(mobile, code);
		return ok("captcha", code);
	}

	private Map<String, Object> register(Req r) {
		String mobile = r.s("mobile");
		String pw = pwHash(r.q("password"));
		if (mobile.isEmpty() || pw == null) {
			return fail(0, "mobile and password needed");
		}
		if (user(mobile) != null) {
			return fail(0, "mobile already registered");
		}
		String id = nextId();
		m("users").put(id, Json.obj("id", id, "mobile", mobile, "password", pw, "nickname", r.s("nickname"),
				"icon", "", "email", "", "sex", "", "level", "0", "status", "1", "background", "", "ctime", now(),
				"utime", now()));
		return ok("uid", id);
	}

	private String newSession(String uid) {
		String sid = hex("MD5", (uid + ":" + rnd.nextLong() + ":" + now()).getBytes(StandardCharsets.UTF_8));
		m("sessions").put(sid, uid);
		return sid;
	}

	private void dropSessions(String uid) {
		m("sessions").values().removeIf(uid::equals);
	}

	private static Map<String, Object> userJson(Map<String, Object> u) {
		Map<String, Object> j = Json.obj("id", u.get("id"), "phone", u.get("mobile"), "etime", 0L);
		for (String k : new String[] { "icon", "email", "sex", "nickname", "level", "status", "background", "ctime", "utime" }) {
			j.put(k, u.get(k));
		}
		return j;
	}

	private Map<String, Object> login(Req r) {
		Map<String, Object> u = user(r.s("mobile"));
		if (u == null) {
			return fail(101, "mobile not registered");
		}
		if (!u.get("password").equals(pwHash(r.q("password")))) {
			return fail(0, "wrong password");
		}
		return ok("sid", newSession((String) u.get("id")), "data", userJson(u));
	}

	private Map<String, Object> resetPassword(Req r) {
		Map<String, Object> u = user(r.s("mobile"));
		String pw = pwHash(r.q("newpassword"));
		if (u == null) {
			return fail(101, "mobile not registered");
		}
		if (r.s("captcha").isEmpty() || !r.s("captcha").equals(m("codes").get(r.s("mobile"))) || pw == null) {
			return fail(0, "wrong captcha or password");
		}
		m("codes").remove(r.s("mobile"));
		u.put("password", pw);
		u.put("utime", now());
		return ok();
	}

	private Map<String, Object> update(Req r) {
		Map<String, Object> u = user(r.s("phone"));
		if (u == null) {
			return fail(101, "mobile not registered");
		}
		if (!u.get("password").equals(pwHash(r.q("password")))) {
			return fail(0, "wrong password");
		}
		for (String k : new String[] { "nickname", "icon" }) {
			if (!r.s(k).isEmpty()) {
				u.put(k, r.s(k));
			}
		}
		u.put("utime", now());
		if (r.s("newpassword").isEmpty()) {
			return ok("data", userJson(u));
		}
		String pw = pwHash(r.q("newpassword"));
		if (pw == null) {
			return fail(0, "bad new password");
		}
		u.put("password", pw);
		dropSessions((String) u.get("id"));
		return ok("sid", newSession((String) u.get("id")), "data", userJson(u));
	}

	// ---- shops

	private Map<String, Object> shop(String id) {
		return (Map<String, Object>) m("shops").get(id);
	}

	private Map<String, Object> shopOf(String cuid) {
		for (Object s : m("shops").values()) {
			if (cuid.equals(((Map<String, Object>) s).get("cuid"))) {
				return (Map<String, Object>) s;
			}
		}
		return null;
	}

	/** A shop as the app reads it; field names are those of entities.Shop. */
	private static Map<String, Object> shopJson(Map<String, Object> s, String distance) {
		Map<String, Object> j = new LinkedHashMap<String, Object>(s);
		j.keySet().removeAll(SHOP_INTERNAL);
		j.put("image", Json.write(s.get("images")));
		j.put("praise_num", String.valueOf(((List<?>) s.get("praisers")).size()));
		j.put("follow_num", String.valueOf(((List<?>) s.get("followers")).size()));
		j.put("distance", distance == null ? "" : distance);
		return j;
	}

	private Map<String, Object> addShop(Req r) {
		String cuid = r.s("cuid");
		if (!m("users").containsKey(cuid)) {
			return fail(0, "unknown user");
		}
		if (shopOf(cuid) != null) {
			return fail(0, "user has a shop");
		}
		String id = nextId();
		Map<String, Object> s = Json.obj("id", id, "cuid", cuid);
		for (String k : SHOP_TEXT) {
			s.put(k, "");
		}
		s.put("name", r.s("name"));
		s.putAll(Json.obj("location_lat", 0.0, "location_lng", 0.0, "images", new ArrayList<Object>(), "ctime",
				now(), "utime", now(), "praisers", new ArrayList<Object>(), "followers", new ArrayList<Object>()));
		m("shops").put(id, s);
		return ok("id", id);
	}

	private Map<String, Object> updateShop(Map<String, Object> s, Req r) {
		if (s == null) {
			return fail(0, "unknown shop");
		}
		if (!s.get("cuid").equals(r.s("cuid"))) {
			return fail(0, "not the shop's owner");
		}
		Map<String, Object> next = new LinkedHashMap<String, Object>(s);
		try {
			for (String k : SHOP_TEXT) {
				if (r.q(k) != null) {
					next.put(k, r.s(k));
				}
			}
			if (r.q("images") != null) {
				next.put("images", list(r.q("images")));
			}
			for (String k : new String[] { "location_lat", "location_lng" }) {
				if (r.q(k) != null) {
					double v = Double.parseDouble(r.s(k));
					if (Double.isNaN(v) || Double.isInfinite(v)) {
						throw new IllegalArgumentException(k);
					}
					next.put(k, v);
				}
			}
		} catch (IllegalArgumentException e) {
			return fail(0, "bad value: " + e.getMessage());
		}
		next.put("utime", now());
		s.putAll(next);
		return ok("id", s.get("id"));
	}

	private static List<Object> list(String json) {
		Object v = json.trim().isEmpty() ? new ArrayList<Object>() : Json.parse(json);
		if (!(v instanceof List)) {
			throw new IllegalArgumentException("not a JSON array");
		}
		return (List<Object>) v;
	}

	private Map<String, Object> getShop(Map<String, Object> s, String uid) {
		if (s == null) {
			return fail(0, "unknown shop");
		}
		Map<String, Object> j = shopJson(s, null);
		j.put("is_follow", ((List<?>) s.get("followers")).contains(uid));
		j.put("is_praise", ((List<?>) s.get("praisers")).contains(uid));
		return ok("data", j);
	}

	private Map<String, Object> mark(Map<String, Object> s, String uid, String set, boolean on) {
		if (s == null || !m("users").containsKey(uid)) {
			return fail(0, "unknown shop or user");
		}
		List<Object> l = (List<Object>) s.get(set);
		l.remove(uid);
		if (on) {
			l.add(uid);
		}
		return ok("count", l.size());
	}

	/** Metres between two points (haversine). */
	static long metres(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return Math.round(2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a))));
	}

	private static <T> Map<String, Object> page(List<T> all, long page, long size, Object... more) {
		int from = (int) Math.min(all.size(), Math.max(0, page - 1) * Math.max(1, size));
		int to = (int) Math.min(all.size(), from + Math.max(1, size));
		Map<String, Object> r = ok("data", new ArrayList<T>(all.subList(from, to)), "more", to < all.size());
		r.putAll(Json.obj(more));
		return r;
	}

	/** Located shops within radius km (all when no radius) of the point, nearest first. */
	private Map<String, Object> byLocation(Req r) {
		final double lat, lng;
		try {
			lat = Double.parseDouble(r.s("location_lat"));
			lng = Double.parseDouble(r.s("location_lng"));
		} catch (NumberFormatException e) {
			return fail(0, "location needed");
		}
		long radius = num(r.s("radius"));
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Object o : m("shops").values()) {
			Map<String, Object> s = (Map<String, Object>) o;
			double sl = ((Number) s.get("location_lat")).doubleValue(), sg = ((Number) s.get("location_lng")).doubleValue();
			long d = metres(lat, lng, sl, sg);
			if ((sl != 0 || sg != 0) && (radius <= 0 || d <= radius * 1000)) {
				found.add(shopJson(s, String.valueOf(d)));
			}
		}
		found.sort(Comparator.comparingLong(j -> num(j.get("distance"))));
		return page(found, Math.max(1, num(r.s("page"))), num(r.s("size")) > 0 ? num(r.s("size")) : 20);
	}

	private Map<String, Object> followed(String uid, Req r) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Object o : m("shops").values()) {
			if (((List<?>) ((Map<String, Object>) o).get("followers")).contains(uid)) {
				found.add(shopJson((Map<String, Object>) o, null));
			}
		}
		Map<String, Object> res = page(found, Math.max(1, num(r.s("page"))), num(r.s("size")) > 0 ? num(r.s("size")) : 20);
		if (found.isEmpty()) {
			res.put("code", 0);
		}
		return res;
	}

	// ---- goods

	private Map<String, Object> goods(String id) {
		return (Map<String, Object>) m("goods").get(id);
	}

	private Map<String, Object> shareGoods(String ids) {
		int n = 0;
		for (String id : ids.split("[,_\\-]")) {
			Map<String, Object> g = goods(id.trim());
			if (g != null) {
				g.put("share_num", num(g.get("share_num")) + 1);
				n++;
			}
		}
		return n == 0 ? fail(0, "unknown goods") : ok("count", n);
	}

	/** Adds (g == null) or updates goods from the app's form. */
	private Map<String, Object> saveGoods(boolean add, Map<String, Object> g, Req r) {
		if (add ? shop(r.s("shop_id")) == null : g == null) {
			return fail(0, "unknown goods or shop");
		}
		if (!add && r.q("shop_id") != null && !r.s("shop_id").equals(g.get("shop_id"))) {
			return fail(0, "goods of another shop");
		}
		long t = now();
		Map<String, Object> n = add ? Json.obj("id", nextId(), "shop_id", r.s("shop_id"), "name", "", "description", "",
				"price", "", "original_price", "", "ctime", t, "utime", t, "rtime", 0L, "recommend", "0", "freight",
				Json.obj("freight", "", "freight1", "", "freight2", ""), "images", new ArrayList<Object>(),
				"goods_property", new ArrayList<Object>(), "share_num", 0L) : new LinkedHashMap<String, Object>(g);
		try {
			for (String k : new String[] { "name", "description", "price", "original_price" }) {
				if (r.q(k) != null) {
					n.put(k, r.s(k));
				}
			}
			new BigDecimal((String) n.get("price"));
			if (!((String) n.get("original_price")).isEmpty()) {
				new BigDecimal((String) n.get("original_price"));
			}
			if (r.q("images") != null) {
				n.put("images", list(r.q("images")));
			}
			if (r.q("freight") != null) {
				n.put("freight", Json.obj("freight", r.s("freight"), "freight1", "", "freight2", ""));
			} else if (r.q("freight1") != null || r.q("freight2") != null) {
				n.put("freight", Json.obj("freight", "", "freight1", r.s("freight1"), "freight2", r.s("freight2")));
			}
			if (r.q("property") != null) {
				n.put("goods_property", properties(n, list(r.q("property")), t));
			}
		} catch (RuntimeException e) {
			return fail(0, "bad value: " + e.getMessage());
		}
		n.put("utime", t);
		if (add) {
			m("goods").put((String) n.get("id"), n);
			return ok("id", n.get("id"), "goods", n);
		}
		g.putAll(n);
		return ok("id", g.get("id"), "data", g);
	}

	/** Spec rows [{num, content, id?}] become goods_property; rows with a known id keep it. */
	private List<Object> properties(Map<String, Object> g, List<Object> rows, long t) {
		Map<String, Map<String, Object>> old = new LinkedHashMap<String, Map<String, Object>>();
		for (Object o : (List<Object>) g.get("goods_property")) {
			old.put((String) ((Map<String, Object>) o).get("id"), (Map<String, Object>) o);
		}
		List<Object> out = new ArrayList<Object>();
		for (Object o : rows) {
			Map<String, Object> row = (Map<String, Object>) o;
			String amount = String.valueOf(row.get("num")).trim();
			if (!amount.matches("\\d+")) {
				throw new IllegalArgumentException("stock " + amount);
			}
			Map<String, Object> p = old.get(String.valueOf(row.get("id")));
			if (p == null) {
				p = Json.obj("id", nextId(), "goods_id", g.get("id"), "ctime", t);
			}
			p.putAll(Json.obj("amount", amount, "property_value", row.get("content") == null ? "" : row.get("content"), "utime", t));
			out.add(p);
		}
		return out;
	}

	private Map<String, Object> recommend(Map<String, Object> g, String on) {
		if (g == null || !on.equals("1") && !on.equals("0")) {
			return fail(0, "unknown goods");
		}
		g.put("recommend", on);
		g.put("rtime", on.equals("1") ? now() : 0L);
		return ok();
	}

	/** Recommended goods first, then newest first; ties by id, newest first. */
	private static int order(Map<String, Object> a, Map<String, Object> b) {
		int c = Long.compare(num(b.get("recommend")), num(a.get("recommend")));
		c = c != 0 ? c : Long.compare(num(b.get("ctime")), num(a.get("ctime")));
		return c != 0 ? c : Long.compare(num(b.get("id")), num(a.get("id")));
	}

	private List<Map<String, Object>> sortedGoods(Map<String, Object> shop) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Object o : m("goods").values()) {
			if (shop.get("id").equals(((Map<String, Object>) o).get("shop_id"))) {
				l.add((Map<String, Object>) o);
			}
		}
		l.sort(Backend::order);
		return l;
	}

	/** Cursor values come URL-encoded once more by the app; undo that. */
	private static String cursor(String v) {
		try {
			for (int k = 0; k < 3 && v.indexOf('%') >= 0; k++) {
				v = java.net.URLDecoder.decode(v, "UTF-8");
			}
		} catch (Exception e) {
			// keep as it is
		}
		return v.trim();
	}

	/** One page after (direction -1) or before (direction 1) the cursor goods. */
	private Map<String, Object> timelinePage(List<Map<String, Object>> all, Req r, Object... more) {
		long size = num(r.s("size")) > 0 ? num(r.s("size")) : 10;
		String id = r.s("id"), time = cursor(r.s("time"));
		boolean cursor = !id.isEmpty() || num(time) > 0;
		int before = 0, after = 0;
		if (cursor) {
			Map<String, Object> key = Json.obj("id", id.isEmpty() ? Long.MIN_VALUE : num(id), "ctime",
					num(time), "recommend", cursor(r.s("recommend")));
			before = after = all.size();
			for (int k = 0; k < all.size(); k++) {
				if (all.get(k).get("id").equals(id)) {
					before = k;
					after = k + 1;
					break;
				}
				if (order(all.get(k), key) > 0) {
					before = after = k;
					break;
				}
			}
		}
		int from = after, to = (int) Math.min(all.size(), from + size);
		if (cursor && num(r.s("direction")) > 0) {
			to = before;
			from = (int) Math.max(0, to - size);
		}
		Map<String, Object> res = ok("data", new ArrayList<Object>(all.subList(from, to)), "more", to < all.size());
		res.putAll(Json.obj(more));
		return res;
	}

	private Map<String, Object> timeline(Map<String, Object> s, Req r) {
		if (s == null) {
			return fail(0, "unknown shop");
		}
		long pending = 0;
		for (Object o : m("orders").values()) {
			Map<String, Object> ord = (Map<String, Object>) o;
			if (s.get("id").equals(ord.get("shop_id")) && "0".equals(ord.get("o_status"))) {
				pending++;
			}
		}
		Map<String, Object> res = timelinePage(sortedGoods(s), r, "count_order", pending);
		if (s.get("notice") != null) {
			res.put("notice", s.get("notice"));
		}
		return res;
	}

	private Map<String, Object> byMobile(String mobile, Req r) {
		Map<String, Object> u = user(mobile);
		if (u == null) {
			return fail(-1000, "mobile not registered");
		}
		Map<String, Object> s = shopOf((String) u.get("id"));
		List<Map<String, Object>> all = s == null ? new ArrayList<Map<String, Object>>() : sortedGoods(s);
		if (all.isEmpty()) {
			Map<String, Object> f = fail(-1001, "no goods");
			f.put("shopname", s == null ? "" : s.get("name"));
			return f;
		}
		return timelinePage(all, r, "shopname", s.get("name"));
	}

	private Map<String, Object> batchCopy(Req r) {
		Map<String, Object> to = shop(r.s("to_shopid"));
		List<Map<String, Object>> src = new ArrayList<Map<String, Object>>();
		for (String id : r.s("goods_ids").split(",")) {
			src.add(goods(id.trim()));
		}
		if (to == null || src.contains(null)) {
			return fail(0, "unknown shop or goods");
		}
		List<Object> ids = new ArrayList<Object>();
		for (Map<String, Object> g : src) {
			Map<String, Object> c = (Map<String, Object>) Json.parse(Json.write(g));
			long t = now();
			c.putAll(Json.obj("id", nextId(), "shop_id", to.get("id"), "ctime", t, "utime", t, "rtime", 0L,
					"recommend", "0", "share_num", 0L));
			for (Object p : (List<Object>) c.get("goods_property")) {
				((Map<String, Object>) p).putAll(Json.obj("id", nextId(), "goods_id", c.get("id"), "ctime", t, "utime", t));
			}
			m("goods").put((String) c.get("id"), c);
			ids.add(c.get("id"));
		}
		return ok("ids", ids);
	}

	private Map<String, Object> addNotice(Req r) {
		Map<String, Object> s = shop(r.s("shop_id"));
		if (s == null || r.s("content").isEmpty()) {
			return fail(0, "unknown shop or empty notice");
		}
		Map<String, Object> n = (Map<String, Object>) s.get("notice");
		if (!r.s("id").isEmpty() && (n == null || !r.s("id").equals(n.get("id")))) {
			return fail(0, "unknown notice");
		}
		long t = now();
		if (n == null || r.s("id").isEmpty()) {
			String id = nextId();
			n = Json.obj("id", id, "notice_id", id, "shop_id", s.get("id"), "status", "1", "ctime", String.valueOf(t));
		}
		n.putAll(Json.obj("content", r.s("content"), "stime", r.s("stime").isEmpty() ? UNSET : r.s("stime"), "etime",
				r.s("etime").isEmpty() ? UNSET : r.s("etime"), "utime", String.valueOf(t)));
		s.put("notice", n);
		return ok("data", Json.obj("id", num(n.get("id"))));
	}

	private Map<String, Object> delNotice(Req r) {
		Map<String, Object> s = shop(r.s("shop_id"));
		Map<String, Object> n = s == null ? null : (Map<String, Object>) s.get("notice");
		if (n == null || !r.s("id").equals(n.get("id"))) {
			return fail(0, "unknown notice");
		}
		s.remove("notice");
		return ok();
	}

	// ---- orders

	private Map<String, Object> order(String id) {
		return (Map<String, Object>) m("orders").get(id);
	}

	private Map<String, Object> orders(Req r, boolean search) {
		String kw = r.s("keyword").toLowerCase();
		List<Object> out = new ArrayList<Object>();
		for (Object o : m("orders").values()) {
			Map<String, Object> ord = (Map<String, Object>) o;
			if (!r.s("shop_id").equals(ord.get("shop_id"))) {
				continue;
			}
			StringBuilder text = new StringBuilder();
			for (String k : new String[] { "order_num", "c_name", "c_phone" }) {
				text.append(ord.get(k)).append('\n');
			}
			for (Object gi : (List<Object>) ord.get("goods")) {
				text.append(((Map<String, Object>) gi).get("title")).append('\n');
			}
			if (search ? text.toString().toLowerCase().contains(kw) : r.s("status").equals(ord.get("o_status"))) {
				out.add(0, ord);
			}
		}
		return ok("data", out);
	}

	private Map<String, Object> closeOrder(Map<String, Object> o) {
		if (o == null || !"0".equals(o.get("o_status"))) {
			return fail(0, "no pending order");
		}
		o.put("o_status", "3");
		o.put("utime", String.valueOf(now()));
		return ok();
	}

	private Map<String, Object> confirmOrder(Map<String, Object> o, Req r) {
		String d = r.s("delivery");
		if (o == null || !"0".equals(o.get("o_status"))) {
			return fail(0, "no pending order");
		}
		if (!d.equals("2") && !(d.equals("1") && !r.s("express_company").isEmpty() && !r.s("express_num").isEmpty())) {
			return fail(0, "delivery 1 needs express_company and express_num; 2 needs none");
		}
		o.putAll(Json.obj("o_status", "1", "delivery", d, "express_company", r.s("express_company"), "express_num",
				r.s("express_num"), "utime", String.valueOf(now())));
		return ok();
	}

	private static BigDecimal money(Object v) {
		String s = v == null ? "" : v.toString().trim();
		return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
	}

	/**
	 * A buyer's order (stand-in's own form): shop_id, goods = "goodsId:quantity[:propertyId],...",
	 * c_name, c_phone, c_address, [c_description]. Takes the stock from the chosen (or first) spec.
	 */
	private Map<String, Object> placeOrder(Req r) {
		Map<String, Object> s = shop(r.s("shop_id"));
		if (s == null || r.s("goods").isEmpty() || r.s("c_name").isEmpty() || r.s("c_phone").isEmpty()
				|| r.s("c_address").isEmpty()) {
			return fail(0, "shop_id, goods, c_name, c_phone and c_address needed");
		}
		List<Object> lines = new ArrayList<Object>();
		List<Object[]> takes = new ArrayList<Object[]>();
		BigDecimal sum = BigDecimal.ZERO;
		try {
			for (String item : r.s("goods").split(",")) {
				String[] f = item.trim().split(":");
				Map<String, Object> g = goods(f[0]);
				long n = f.length > 1 ? num(f[1]) : 1;
				if (g == null || !s.get("id").equals(g.get("shop_id")) || n < 1) {
					return fail(0, "unknown goods or quantity: " + item);
				}
				Map<String, Object> prop = null;
				for (Object p : (List<Object>) g.get("goods_property")) {
					if (prop == null && f.length < 3 || f.length > 2 && f[2].equals(((Map<String, Object>) p).get("id"))) {
						prop = (Map<String, Object>) p;
					}
				}
				if (f.length > 2 && prop == null) {
					return fail(0, "unknown spec: " + item);
				}
				if (prop != null) {
					if (num(prop.get("amount")) < n) {
						return fail(0, "out of stock: " + item);
					}
					takes.add(new Object[] { prop, n });
				}
				BigDecimal one = money(g.get("price")), line = one.multiply(BigDecimal.valueOf(n));
				sum = sum.add(line);
				lines.add(Json.obj("id", g.get("id"), "num", String.valueOf(n), "price", line.toPlainString(), "one_price",
						one.toPlainString(), "content", prop == null ? "" : prop.get("property_value"), "title",
						g.get("name"), "img", g.get("images")));
			}
			BigDecimal freight = BigDecimal.ZERO;
			for (Object l : lines) {
				Map<String, Object> fr = (Map<String, Object>) goods((String) ((Map<String, Object>) l).get("id")).get("freight");
				BigDecimal fee = !"".equals(fr.get("freight")) ? money(fr.get("freight"))
						: sum.compareTo(money(fr.get("freight1"))) >= 0 ? BigDecimal.ZERO : money(fr.get("freight2"));
				freight = freight.max(fee);
			}
			for (Object[] t : takes) {
				Map<String, Object> p = (Map<String, Object>) t[0];
				p.put("amount", String.valueOf(num(p.get("amount")) - (Long) t[1]));
			}
			String id = nextId(), t = String.valueOf(now());
			Map<String, Object> o = Json.obj("id", id, "shop_id", s.get("id"), "order_num",
					new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", num(id)), "price",
					sum.add(freight).toPlainString(), "sum_price", sum.toPlainString(), "freight", freight.toPlainString(),
					"c_name", r.s("c_name"), "c_phone", r.s("c_phone"), "c_address", r.s("c_address"), "c_description",
					r.s("c_description"), "o_status", "0", "express_company", "", "express_num", "", "ctime", t, "utime",
					t, "goods", lines);
			m("orders").put(id, o);
			return ok("data", o);
		} catch (NumberFormatException e) {
			return fail(0, "bad number: " + e.getMessage());
		}
	}

	// ---- for the web pages

	Map<String, Object> shopById(String id) {
		return shop(id);
	}

	Map<String, Object> goodsById(String id) {
		return goods(id);
	}

	List<Map<String, Object>> goodsOf(Map<String, Object> shop) {
		return sortedGoods(shop);
	}

	Iterator<Object> shops() {
		return m("shops").values().iterator();
	}

	long orderCount(String shopId) {
		long n = 0;
		for (Object o : m("orders").values()) {
			n += shopId.equals(((Map<String, Object>) o).get("shop_id")) ? 1 : 0;
		}
		return n;
	}
}
