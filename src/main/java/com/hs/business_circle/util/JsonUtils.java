/*
 * Interprets server JSON replies. Predicates compare the "code" field, or the "more" flag, against
 * fixed values, and small extractors each read a single field. json2shop and jsonGoods fill entity
 * objects by reflection through setObjectValue. That method walks the entity's own declared
 * fields, derives a setter name from each field name, and reads the same-named JSON key for
 * String, int, long, double and an "images" String[] field, passing null for other types. An
 * entity needs a public setter for each plain private field; otherwise the exception stops the
 * walk and the caller returns a partly filled object.
 */
package com.hs.business_circle.util;

import android.util.Log;

import com.hs.business_circle.entities.Goods;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.entities.UserPrivacy;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
	public static final String JSON_DATA = "data";
	public static boolean isSuccess(JSONObject json) {
		boolean isSuccess = false;
		// optInt yields 0 for a missing or non-numeric "code", so such replies and null count as
		// not successful.
		if (json != null && json.optInt("code") == 1) {
			isSuccess = true;
		}

		return isSuccess;
	}

	public static boolean isNoShop(JSONObject json) {
		boolean isSuccess = false;
		if (json != null && json.optInt("code") == 201) {
			isSuccess = true;
		}

		return isSuccess;
	}
	public static boolean isNoShop2(JSONObject json) {
		boolean isSuccess = false;
		// A missing "more" reads as false, so any non-null reply without that key returns true.
		if (json != null && !json.optBoolean("more")) {
			isSuccess = true;
		}
		
		return isSuccess;
	}
	public static boolean isNoFocus(JSONObject json) {
		boolean isSuccess = false;
		// Because optInt defaults to 0, a reply with no "code" at all also matches here.
		if (json != null && json.optInt("code")==0) {
			isSuccess = true;
		}
		
		return isSuccess;
	}
	
	public static boolean isFullDate(JSONObject json){
		if (json != null && json.optInt("code") == -2) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * Inverted sense: the result is false only for code -1001; null and every other code give
	 * true.
	 */
	public static boolean isFail(JSONObject json){
		if (json != null && json.optInt("code") == -1001) {
			return false;
		}else {
			return true;
		}
	}
	
	/**
	 * Also inverted: false only for code -1000; null or any other code gives true.
	 */
	public static boolean isRegist(JSONObject json){
		if (json != null && json.optInt("code") == -1000) {
			return false;
		}else {
			return true;
		}
	}
	
	public static boolean isregis(JSONObject json){
		if (json != null && json.optInt("code") == 101) {
			return true;
		}else {
			return false;
		}
	}
	//生成验证码
	public static String json2Captcha(JSONObject json) {
		String strUid = null;
		if (json != null) {
			// optString gives "" when the key is absent, so null is returned only for a null
			// reply.
			strUid = json.optString("captcha");
		}
		return strUid;
	}
	//判断手机号是否被注册
	public static boolean json2MobileExist(JSONObject json) {
		boolean strUid = false;
		if (json != null) {
			strUid = json.optBoolean("exist");
		}
		return strUid;
	}
	//注册返回uid
	public static String json2Register(JSONObject json) {
		String strUid = null;
		if (json != null) {
			strUid = json.optString("uid");
		}
		return strUid;
	}
	/**
	 * Json2User
	 */
	public static UserPrivacy json2UserPrivacyVo(JSONObject json) {
		UserPrivacy userPrivacyVo = null;
		if (json != null) {
			userPrivacyVo = new UserPrivacy();
			userPrivacyVo.setId(json.optString("id"));
			userPrivacyVo.setIcon(json.optString("icon"));
			userPrivacyVo.setEmial(json.optString("email"));//邮箱
			// Absent time fields become 0 through the explicit default.
			userPrivacyVo.setCtime(json.optLong("ctime", 0));
			userPrivacyVo.setUtime(json.optLong("utime", 0));
			userPrivacyVo.setEtime(json.optLong("etime", 0));
			userPrivacyVo.setSex(json.optString("sex"));
			userPrivacyVo.setNickName(json.optString("nickname"));
			userPrivacyVo.setMobile(json.optString("phone"));
			userPrivacyVo.setLevel(json.optString("level"));
			userPrivacyVo.setStatus(json.optString("status"));
			userPrivacyVo.setBackground(json.optString("background"));//背景
		}
		return userPrivacyVo;
	}
	
	

	/**
	 * Returns a String[] typed as Object, or null, holding each element's "rid" at the same index.
	 * Non-object elements leave null slots, so [{"rid":"a"},5] gives {"a", null}.
	 */
	private static Object json2array(JSONArray jsonArray) {
		Object array = null;
		if (jsonArray != null && !"null".equals(jsonArray.toString())) {
			array = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.optJSONObject(i);
				if (obj != null) {
					((String[]) array)[i] = obj.optString("rid");
				}
			}
		}
		return array;
	}

	/**
	 * A null array gives null rather than an empty list. Non-object elements make json2shop return
	 * null and are dropped, so the list can be shorter than the array.
	 */
	public static List json2shops(JSONArray array) {
		List list = null;
		if (array != null) {
			list = new ArrayList<Shop>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				Shop vo = json2shop(obj);
				if (vo != null) {
					list.add(vo);
				}
			}
		}
		return list;
	}

	/**
	 * 获取shop的解析方法
	 */
	public static Shop json2shop(JSONObject json) {
		Shop mShop = null;
		if (json != null) {
			try {
				Log.d("OUTPUT", "json" + json);
				mShop = new Shop();
				// mShop is created before the reflective fill, so if setObjectValue throws, the
				// partly filled Shop is still returned.
				setObjectValue(mShop, json);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return mShop;
	}

	/**
	 * There is no null check: a null json makes the first field read throw, and that exception is
	 * caught here, so a Goods object is always returned.
	 */
	public static Goods jsonGoods(JSONObject json) {
		Goods mGoods = null;
		mGoods = new Goods();
		try {
			setObjectValue(mGoods, json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mGoods;
	}

	/**
	 * Upper-cases the first byte by ASCII arithmetic: "name" becomes "Name", giving the setter
	 * "setName". This assumes the first character is a lowercase a–z. Names starting with "_" are
	 * kept as is, so "_id" looks for "set_id".
	 */
	private static String getMethodName(String fildeName) {
		if (!fildeName.startsWith("_")) {
			byte[] items = fildeName.getBytes();
			items[0] = (byte) ((char) items[0] - 'a' + 'A');
			return new String(items);
		}
		return fildeName;
	}

	@SuppressWarnings("unchecked")
	private static void setObjectValue(Object obj, JSONObject json) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		String result;
		Field[] fields;
		int modifer;
		String name;
		Field field;
		String methodName;

		Log.d("OUTPUTTTT", "jsonA===" + json);

		Class aClass = obj.getClass();
		// getDeclaredFields covers only this class's own fields; inherited fields are never
		// filled.
		fields = aClass.getDeclaredFields();

		for (Field temp : fields) {
			modifer = temp.getModifiers();
			name = temp.getName();
			field = temp;
			// Fields that are also static, final or transient have other values and are skipped.
			if (modifer == Modifier.PRIVATE) {// 判断是否是 private 的属性
				Method method = null;
				// The setter must be public, since getMethod sees only public methods. Its
				// parameter type must equal the field type exactly; otherwise
				// NoSuchMethodException escapes to the caller.
				methodName = "set" + getMethodName(name);
				method = aClass.getMethod(methodName, new Class[] { temp.getType() });

				// Types are matched by their string form: "class java.lang.String" for String and
				// "int", "long" or "double" for primitives. A boxed Integer field does not match
				// and falls through to the null branch.
				if (field.getGenericType().toString().equals("class java.lang.String")) {
					result = json.optString(name);
					// A missing key makes optString return "", and StringUtil.isEmpty then
					// normalises empty results to "".
					if (StringUtil.isEmpty(result)) {
						result = "";
					}
					method.invoke(obj, new Object[] { (result) });
				} else if (field.getGenericType().toString().equals("int")) {// 如果type是类类型，则前面包含"class "，后面跟类名
					// A missing or non-numeric key gives 0.
					int intnumber = json.optInt(name);

					method.invoke(obj, new Object[] { Integer.valueOf(intnumber) });
				} else if (field.getGenericType().toString().equals("long")) {
					long numbers = json.optLong(name);
					method.invoke(obj, new Object[] { Long.valueOf(numbers) });

				} else if (field.getGenericType().toString().equals("double")) {
					// optDouble returns NaN for a missing key; NaN prints as "NaN", and that text
					// test turns it into 0.
					double number = json.optDouble(name);
					// 判断如果数据为Nan
					if ("NaN".equals(number + "")) {
						number = 0;
					}
					method.invoke(obj, new Object[] { Double.valueOf(number) });
				} else if ("images".equals(name)
						&& field.getGenericType().toString().equals("class [Ljava.lang.String;")) {
					String str2 = json.optString(name);
					((Shop) obj).setJson(str2, (Shop) obj);
					Object strs = null;
					if (!StringUtil.isEmpty(str2)) {
						JSONArray jsonArray = null;
						try {
							jsonArray = new JSONArray(str2);
							// If the text is not a JSON array, strs stays null and the setter
							// receives null.
							strs = json2array(jsonArray);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					method.invoke(obj, new Object[] { strs });
				} else {
					// 其他类型的属性置为null
					method.invoke(obj, new Object[] { null });
				}
			}
		}
	}

}
