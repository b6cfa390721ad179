// Stand-in for ShareSDK's PlatformDb (ShareSDK is not served by any registry): a platform's
// authorisation data (token, user id, nickname, expiry), kept in the app's preferences like the
// real one, and exported/imported as a JSON string.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformDb {
	private final SharedPreferences prefs;

	PlatformDb(Context context, String platformName) {
		prefs = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
	}

	private JSONObject data() {
		try {
			return new JSONObject(prefs.getString("db", "{}"));
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	public String get(String key) {
		return data().optString(key, null);
	}

	void put(String key, String value) {
		JSONObject data = data();
		try {
			data.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		prefs.edit().putString("db", data.toString()).commit();
	}

	public String exportData() {
		return data().toString();
	}

	/** Replaces the data with an exported string; text that is not such a string is ignored. */
	public void importData(String json) {
		try {
			prefs.edit().putString("db", new JSONObject(json).toString()).commit();
		} catch (JSONException | NullPointerException e) {
			// not exported data: the db stays as it was
		}
	}

	/** A token that has not expired. */
	public boolean isValid() {
		String token = get("token");
		if (token == null || token.length() == 0) {
			return false;
		}
		String expiresTime = get("expiresTime");
		return expiresTime == null || Long.parseLong(expiresTime) > System.currentTimeMillis();
	}
}
