package com.hs.business_circle;

import android.app.Activity;
import android.util.Base64;

import com.hs.business_circle.activity.LoginRegistActivity;
import com.hs.business_circle.util.JsonUtils;
import com.hs.business_circle.util.Utills;
import com.hs.server.TestServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Test support: a seller registered on the backend stand-in over HTTP, and its login saved on the
 * device as the app's login screen saves it, so that the launcher goes on to the main screen.
 */
public final class Seller {
	private static final AtomicInteger next = new AtomicInteger((int) (System.nanoTime() % 1000000));

	public final String mobile;
	public final String password;
	public final String nickname;
	public JSONObject login;

	private Seller(String mobile, String password, String nickname) {
		this.mobile = mobile;
		this.password = password;
		this.nickname = nickname;
	}

	/** A new mobile number, unused on the stand-in. */
	public static String newMobile() {
		return "139" + String.format("%08d", next.incrementAndGet() % 100000000);
	}

	/** Registers a new seller and logs it in on the stand-in (not yet on the device). */
	public static Seller register(String nickname) throws Exception {
		Seller s = new Seller(newMobile(), "abc123", nickname);
		post("/usr/user/send_code", "mobile", s.mobile);
		post("/usr/user/register", "mobile", s.mobile, "password", b64(s.password), "nickname", nickname);
		s.login = new JSONObject(post("/usr/user/login", "mobile", s.mobile, "password", b64(s.password)));
		return s;
	}

	public String uid() {
		return login.optJSONObject("data").optString("id");
	}

	/** Saves the login on the device as LoginHandler does after a successful login. */
	public Seller saveLogin() {
		Activity activity = Robolectric.buildActivity(LoginRegistActivity.class).get();
		com.hs.business_circle.entities.UserPrivacy user = JsonUtils.json2UserPrivacyVo(login.optJSONObject("data"));
		user.setPassword(password);
		Utills.saveProduct(user, activity);
		activity.getSharedPreferences("login", 0).edit().putBoolean("loginStatus", true).putBoolean("isFirstIn", false)
				.putString("mobile", mobile).commit();
		BCApplication.getInstance().saveSid(login.optString("sid"));
		return this;
	}

	/** Adds the seller's shop on the stand-in; returns its id. */
	public String addShop(String name) throws Exception {
		return new JSONObject(post("/buc/shop/add", "cuid", uid(), "name", name)).optString("id");
	}

	public static String b64(String s) throws Exception {
		return Base64.encodeToString(s.getBytes("UTF-8"), Base64.NO_WRAP);
	}

	/** A form POST to the stand-in; returns the body. */
	public static String post(String path, String... kv) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(TestServer.url() + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		return read(c);
	}

	public static String get(String pathAndQuery) throws Exception {
		return read((HttpURLConnection) new URL(TestServer.url() + pathAndQuery).openConnection());
	}

	private static String read(HttpURLConnection c) throws Exception {
		try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		}
	}
}
