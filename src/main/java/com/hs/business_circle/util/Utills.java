/*
 * Static helpers for an Android app. Several save/read pairs persist an object by Java-serializing
 * it, Base64-encoding the bytes and storing the text in a private SharedPreferences file, which is
 * "login" unless a file name is passed. Their readers reverse those steps under the same file and
 * key. The readers return null when the context is null, when nothing is stored, or when decoding
 * or deserialization throws; they print the stack trace rather than rethrowing. The rest of the
 * class formats and parses dates, cuts strings to a byte or weighted-character budget, and decodes
 * image files at reduced size.
 */
package com.hs.business_circle.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.entities.UserPrivacy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Utills {

	/**
	 * Public mutable statics shared by any code that sets them; no method in this class reads or
	 * writes them.
	 */
	public static boolean SELECTED;
	public static String TEXT1;
	public static String TEXT2;
	public static String TEXT3;
	public static boolean isChange;

	/**
	 * 将obj对象保存，key是键，a是activity，保存在login文件中
	 * 
	 * @param obj
	 */
	public static void saveObj(Object obj, Activity a, String key) {
		SharedPreferences saved = a.getSharedPreferences(
				"login", Context.MODE_PRIVATE);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			// If obj, or any field it reaches, is not Serializable, writeObject throws a
			// NotSerializableException, which is an IOException. The catch then logs and nothing
			// is stored.
			ObjectOutputStream out = new ObjectOutputStream(os);
			out.writeObject(obj);
			// Base64.DEFAULT wraps lines. The readers decode with the same flag.
			String objbase64 = new String(Base64.encode(os.toByteArray(), Base64.DEFAULT));
			SharedPreferences.Editor editor = saved.edit();
			editor.putString(key, objbase64);
			// commit writes synchronously, so a readObj call made right afterwards with the same
			// key sees the new value; its boolean result is not checked.
			editor.commit();
			Log.i("ok", "存储成功");
		} catch (IOException e) {
			Log.i("ok", "存储失败");
			e.printStackTrace();
		}
	}
	
	/**
	 * 将obj对象保存，key是键，a是activity
	 * FilePath 为保存的文件名
	 * 
	 * @param obj
	 */
	public static void saveObj(Object obj, Activity a, String key, String FilePath) {
		// Same as the three-argument form but writes to the preferences file named FilePath. The
		// value must be read back with the readObj overload taking the same FilePath, because the
		// other readObj only looks in "login".
		SharedPreferences saved = a.getSharedPreferences(
				FilePath, Context.MODE_PRIVATE);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			ObjectOutputStream out = new ObjectOutputStream(os);
			out.writeObject(obj);
			String objbase64 = new String(Base64.encode(os.toByteArray(), Base64.DEFAULT));
			SharedPreferences.Editor editor = saved.edit();
			editor.putString(key, objbase64);
			editor.commit();
			Log.i("ok", "存储成功");
		} catch (IOException e) {
			Log.i("ok", "存储失败");
			e.printStackTrace();
		}
	}

	/**
	 * Reads key from "login", Base64-decodes it with the same DEFAULT flag used to encode, and
	 * deserializes it; the caller must cast the result to the saved type.
	 */
	public static Object readObj(Context con, String key) {
		Object obj = null;
		if (con != null) {
			SharedPreferences sharedPreferences = con.getSharedPreferences(
					"login", Context.MODE_PRIVATE);
			String objbase64 = sharedPreferences.getString(key, "");
			if (objbase64 != "") {
				byte[] base64 = Base64.decode(objbase64.getBytes(), Base64.DEFAULT);

				ByteArrayInputStream in = new ByteArrayInputStream(base64);

				try {
					ObjectInputStream o = new ObjectInputStream(in);

					try {
						// A ClassNotFoundException here, or an IOException from a corrupt or
						// truncated value, leaves obj null, so callers cannot tell a failure from
						// a missing key.
						obj = o.readObject();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				} catch (StreamCorruptedException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return obj;

	}
	
	/**
	 * 有参 需要传入 FilePath
	 * @param con
	 * @param key
	 * @param FilePath
	 * @return
	 */
	public static Object readObj(Context con, String key, String FilePath) {
		// Reads what saveObj(obj, a, key, FilePath) wrote; the same key in "login" is a separate
		// entry.
		Object obj = null;
		if (con != null) {
			SharedPreferences sharedPreferences = con.getSharedPreferences(
					FilePath, Context.MODE_PRIVATE);
			String objbase64 = sharedPreferences.getString(key, "");
			if (objbase64 != "") {
				byte[] base64 = Base64.decode(objbase64.getBytes(), Base64.DEFAULT);

				ByteArrayInputStream in = new ByteArrayInputStream(base64);

				try {
					ObjectInputStream o = new ObjectInputStream(in);

					try {
						obj = o.readObject();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				} catch (StreamCorruptedException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return obj;

	}

	/**
	 * 保存一个user对象
	 * 
	 * @param product
	 */
	public static void saveProduct(UserPrivacy product, Activity a) {
		// Stores under the fixed key "user" in "login", the same slot that saveObj and readObj
		// reach when called with key "user".
		SharedPreferences saved = a.getSharedPreferences(
				"login", Context.MODE_PRIVATE);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			ObjectOutputStream out = new ObjectOutputStream(os);
			out.writeObject(product);
			String productBase64 = new String(
					Base64.encode(os.toByteArray(), Base64.DEFAULT));
			SharedPreferences.Editor editor = saved.edit();
			editor.putString("user", productBase64);
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.i("ok", "存储成功");
	}

	/**
	 * 读取一个user对象
	 * 
	 * @param c
	 * @return
	 */
	public static UserPrivacy readProduct(Context c) {
		UserPrivacy product = null;
		if (c != null) {
			SharedPreferences sharedPreferences = c.getSharedPreferences(
					"login", Context.MODE_PRIVATE);
			String productBase64 = sharedPreferences.getString(
					"user", "");
			if (productBase64 != "") {
				byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);

				ByteArrayInputStream in = new ByteArrayInputStream(base64);

				try {
					ObjectInputStream o = new ObjectInputStream(in);

					try {
						// If the "user" entry holds another type, for example one written by
						// saveObj, this cast throws a ClassCastException, which is not caught.
						product = (UserPrivacy) o.readObject();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				} catch (StreamCorruptedException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return product;

	}

	/**
	 * 保存一个店铺对象
	 * 
	 * @param shop
	 */
	public static void saveShop(Shop shop, Activity a) {
		// Uses the fixed key "shop" in "login", so each call overwrites the previously stored
		// shop.
		SharedPreferences saved = a.getSharedPreferences(
				"login", Context.MODE_PRIVATE);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			ObjectOutputStream out = new ObjectOutputStream(os);
			out.writeObject(shop);
			String shopBase64 = new String(Base64.encode(os.toByteArray(), Base64.DEFAULT));
			SharedPreferences.Editor editor = saved.edit();
			editor.putString("shop", shopBase64);
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.i("ok", "存储成功");
	}

	/**
	 * 读取一个shop对象
	 * 
	 * @param c
	 * @return
	 */
	public static Shop readShop(Context c) {
		Shop shop = null;
		if (c != null) {
			SharedPreferences sharedPreferences = c.getSharedPreferences(
					"login", Context.MODE_PRIVATE);
			String shopBase64 = sharedPreferences.getString(
					"shop", "");
			if (shopBase64 != "") {
				byte[] base64 = Base64.decode(shopBase64.getBytes(), Base64.DEFAULT);

				ByteArrayInputStream in = new ByteArrayInputStream(base64);

				try {
					ObjectInputStream o = new ObjectInputStream(in);

					try {
						shop = (Shop) o.readObject();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				} catch (StreamCorruptedException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return shop;

	}

	/**
	 * 保存商品列表
	 * 
	 * @param list
	 */
	public static void saveGoodsList(List list, Activity a) {
		// The list and every element must be Serializable; if writing fails, nothing is committed
		// and the previously stored list stays in place.
		SharedPreferences saved = a.getSharedPreferences(
				"login", Context.MODE_PRIVATE);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			ObjectOutputStream out = new ObjectOutputStream(os);
			out.writeObject(list);
			String shopBase64 = new String(Base64.encode(os.toByteArray(), Base64.DEFAULT));
			SharedPreferences.Editor editor = saved.edit();
			editor.putString("goodslist", shopBase64);
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.i("ok", "存储成功");
	}

	/**
	 * 读取商品列表
	 * 
	 * @param c
	 * @return
	 */
	public static List readGoodsList(Context c) {
		List list = null;
		if (c != null) {
			SharedPreferences sharedPreferences = c.getSharedPreferences(
					"login", Context.MODE_PRIVATE);
			String shopBase64 = sharedPreferences.getString("goodslist", "");
			if (shopBase64 != "") {
				byte[] base64 = Base64.decode(shopBase64.getBytes(), Base64.DEFAULT);

				ByteArrayInputStream in = new ByteArrayInputStream(base64);

				try {
					ObjectInputStream o = new ObjectInputStream(in);

					try {
						// Returned as a raw List holding whatever element types were serialized.
						list = (List) o.readObject();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				} catch (StreamCorruptedException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return list;

	}

	/**
	 * 判断字符是否为汉字
	 * 
	 * @param c
	 *            需要判断的字符
	 * @return GBK编码下多于一个字节时为true
	 * @throws UnsupportedEncodingException
	 */
	public static boolean isChineseChar(char c)
			throws UnsupportedEncodingException {
		// '中' encodes to two GBK bytes and gives true, while 'a' encodes to one and gives false.
		// Full-width punctuation also counts. A character GBK cannot map is replaced by a single
		// byte, so it gives false.
		return String.valueOf(c).getBytes("GBK").length > 1;
	}

	/**
	 * long转换成年月日时分
	 * 
	 * @param dateLong
	 * @return
	 */
	public static String longToString(long dateLong) {
		String times = null;
		Date date = new Date(dateLong);
		// The input is milliseconds, formatted in the device's default time zone, so a seconds
		// value from getLongDate must be multiplied by 1000 first.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		times = sdf.format(date);
		return times;
	}

	/**
	 * long转换成年月日
	 * 
	 * @param dateLong
	 * @return
	 */
	public static String longToString2(long dateLong) {
		String times = null;
		Date date = new Date(dateLong);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		times = sdf.format(date);
		return times;
	}

	/**
	 * date转换成long（秒）
	 * 
	 * @param date
	 * @return
	 */
	public static long getLongDate(Date date) {
		// Integer division truncates, so 1999 ms becomes 1 second.
		return date.getTime() / 1000;
	}

	/**
	 * 时间转换成做代表长整型数字
	 * 
	 * @param s
	 * @return
	 * @throws ParseException
	 */
	public static long getStringToLong(String s) throws ParseException {
		// Parsing at day precision gives the start of that day in the default time zone, returned
		// in seconds.
		Date date = stringToDate(s, "yyyy-MM-dd");
		long l = Utills.getLongDate(date);
		return l;
	}

	/**
	 * 字符串转化成日期
	 * 
	 * @param datetime
	 *            需要解析的字符串
	 * @param ftm
	 *            需要解析的字符串的格式
	 * @return 转化后的日期对象
	 * @throws ParseException
	 */
	public static Date stringToDate(String datetime, String ftm)
			throws ParseException {
		Date date = null;
		// A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
		// parse ignores text after the matched part and throws ParseException only when the start
		// does not match.
		SimpleDateFormat df = new SimpleDateFormat(ftm);
		date = df.parse(datetime);
		return date;
	}

	/**
	 * 
	 * 截取字符串s中指定字节数的字符
	 * 
	 * @param s
	 *            字符串
	 * @param length
	 *            截取字节数
	 * @return 截取后的字符串
	 * 
	 */
	public static String bSubstring(String s, int length)
			throws UnsupportedEncodingException {
		// The "Unicode" charset encodes UTF-16 big-endian behind a two-byte byte order mark, so
		// each char is an even/odd byte pair from index 2. For example, "ab中" with length 3 counts
		// a and b as one each. It stops at index 7 after 中's nonzero high byte, then the odd-index
		// fixup drops 中 and returns "ab"; with length 4 the result is "ab中".
		byte[] bytes = s.getBytes("Unicode");
		int n = 0; // 表示当前的字节数
		int i = 2; // 要截取的字节数，从第3个字节开始
		for (; i < bytes.length && n < length; i++) {
			// 奇数位置，如3、5、7等，为UCS2编码中两个字节的第二个字节
			if (i % 2 == 1) {
				n++; // 在UCS2第二个字节时n加1
			} else {
				// 当UCS2编码的第一个字节不等于0时，该UCS2字符为汉字，一个汉字算两个字节
				if (bytes[i] != 0) {
					n++;
				}
			}
		}
		// 如果i为奇数时，处理成偶数
		if (i % 2 == 1) {
			// 该UCS2字符是汉字时，去掉这个截一半的汉字
			if (bytes[i - 1] != 0)
				i = i - 1;
			// 该UCS2字符是字母或数字，则保留该字符
			else
				i = i + 1;
		}
		// A length of zero or less keeps only the two-byte mark and yields an empty string.
		return new String(bytes, 0, i, "Unicode");
	}

	/**
	 * 以RGB_565、四分之一采样读取图片文件
	 * 
	 * @param path
	 * @return
	 */
	public static Bitmap readBitMap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// Sampling keeps every fourth pixel per dimension, so a 4000x3000 file decodes to
		// 1000x750. RGB_565 stores two bytes per pixel, about 1.5 MB instead of 48 MB at full size
		// in ARGB_8888. decodeFile returns null if the path cannot be decoded.
		options.inSampleSize = 4;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 截取字符串
	 * 
	 * @param str
	 *            String 需要截取的字符串
	 * @param byteCount
	 *            int 需要截取的字节数以内
	 * @param left
	 *            boolean 不足时是否用空格补足
	 * @return String 截取后的字符串
	 */
	public static String truncateString(String str, int byteCount, boolean left) {
		try {
			// Byte counts use the platform default charset. In UTF-8, Android's default, "ab中" is
			// 5 bytes, so with byteCount 4 the loop drops one char and returns "ab".
			if (str.getBytes().length >= byteCount) {
				while (str.getBytes().length > byteCount)
					str = str.substring(0, str.length() - 1);
				return new StringBuffer(byteCount).append(str).toString();
			} else if (left) {
				int count = byteCount - str.getBytes().length;
				StringBuffer sb = new StringBuffer(byteCount);
				sb.append(str);
				for (int i = 0; i < count; i++)
					sb.append(" ");
				return sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			str = "";
		}
		return str;
	}

	/**
	 * 汉字+英文字符截取
	 * 
	 * @param subStr
	 *            String 需要截取的字符包含中文或英文字符、数字
	 * @param maxLength
	 *            int 最多截取到某个字符
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static String subtring(String subStr, int maxLength)
			throws UnsupportedEncodingException {
		String childString = subStr;
		if (subStr != null && !"".equals(subStr)) {
			// 定义需要截取的字符串
			childString = new String(subStr.getBytes(), "UTF-8");
			// Trimming happens only when the UTF-8 byte length exceeds maxLength; null or empty
			// input, or a maxLength of zero or less, comes back as is.
			if (maxLength > 0 && maxLength < childString.getBytes("UTF-8").length) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < maxLength && i < childString.length(); i++) {
					char c = childString.charAt(i);
					// Stops before a high surrogate that would be the last allowed char, so the
					// pair is not split at the end of the budget.
					if (Character.isHighSurrogate(c) && i + 1 >= maxLength) {
						break;
					}
					// 关键点，汉字按两个长度计算
					sb.append(c);
					if (isChineseChar(c)) {
						// Each char judged Chinese lowers the bound, so it costs two places. For
						// example, "ab中文cd" with maxLength 4 appends a, b and 中, which drops the
						// bound to 3. The loop then ends at i = 3 and the result is "ab中".
						maxLength--;
					}
				}
				childString = sb.toString();
			}
		}
		return childString;
	}

	/**
	 * 截取字符串中限定的长度
	 * 
	 * @param input
	 * @param maxLength
	 * @return
	 */
	public static String subStringByByte(String input, int maxLength) {
		if (input != null) {
			// Bytes come from the platform default charset, which is UTF-8 on Android.
			byte[] byteArr = input.getBytes();
			if (byteArr.length <= maxLength) {
				return input;
			}
			if (maxLength > 0) {
				String output;
				// Cutting at maxLength bytes may split a multibyte char, which then decodes as a
				// trailing replacement char. For example, "a中" is 4 UTF-8 bytes; with maxLength 2
				// it decodes to 'a' plus a replacement. That last char differs from input's '中',
				// so "a" is returned.
				output = new String(byteArr, 0, maxLength);
				int count = output.length();
				if (input.charAt(count - 1) != output.charAt(count - 1)) {
					// If the only decoded char was partial, the result is null, the same as for
					// null input or a non-positive maxLength on longer input.
					if (count < 2) {
						return null;
					}
					return output.substring(0, count - 1);
				}
				return output;
			}
		}
		return null;
	}

	/**
	 * Double.parseDouble also accepts forms such as "1e2", which gives "100.00", and it throws a
	 * NullPointerException on null.
	 */
	public static String getmyDouble(String s) {
		// "0.00" prints a leading zero below 1, so 0.5 becomes "0.50" and zero becomes "0.00".
		// Rounding is HALF_EVEN, and non-numeric s throws NumberFormatException.
		DecimalFormat df = new DecimalFormat("0.00");
		String ss = df.format(Double.parseDouble(s));
		if (ss.equals(".00")) {
			ss = "0.00";
		}

		return ss;

	}
}
