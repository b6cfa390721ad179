/*
 * Application subclass that stores itself in a static field during onCreate, configures the shared
 * image loader, and records screen, header and indicator sizes in public fields. It also holds
 * helpers used across screens: the session id kept in the "usersid" preferences file, a logout
 * routine that clears session state and returns to the login screen, a network check, and the
 * fixed list of share targets. saveSid, getSid and clearSid all work on one preferences key, so
 * whichever commits last decides what getSid returns.
 */
package com.hs.business_circle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;

import com.baidu.frontia.FrontiaApplication;
import com.hs.business_circle.activity.LoginRegistActivity;
import com.hs.business_circle.entities.ShareVo;
import com.hs.business_circle.meipu.MeipuMainActivity;
import com.hs.business_circle.util.Utills;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序，单例
 */
public class BCApplication extends FrontiaApplication {
	/** 当前应用程序 */
	private static BCApplication instance;

	/** 当前应用程序启动后使用的fragment */
	public Fragment currentFragment;

	/** 标记屏幕的宽 */
	public int screenWidth;

	/** 标记屏幕的高 */
	public int screenHeight;

	/** 标记app头的高度 */
	public int headerHeight;

	public int reservedHeight;

	/** 标记圆形指示器的高度 */
	public int indicatorHeight;

	public int reservedSize;

	/** 日志标签 */
	final private String logTag = "BCApplication";

	/**
	 * onCreate assigns the running application to instance, so after startup the null check fails
	 * and this returns that object.
	 */
	public static BCApplication getInstance() {
		if (instance == null) {
			instance = new BCApplication();
		}
		return instance;
	}

	/**
	 * 初始化图片加载器
	 * 
	 * @param context 上下文
	 */
	public static void initImageLoader(Context context) {

		// Configures the ImageLoader singleton that PagedGridAdapter displays images through; run
		// once, before any image is shown.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();

		// LIFO ordering serves the most recently requested image first, only one size per URI is
		// kept in the memory cache, and disk cache files are named by the MD5 hash of the URI.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 初始化当前屏幕的尺寸
	 */
	private void initScreenMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		// Both sizes come from the resources' display metrics and are in pixels.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// getDimension returns pixels as a float and the cast truncates, so a value of 48.75
		// becomes 48.
		headerHeight = (int) getResources().getDimension(R.dimen.app_hearder_height);
		indicatorHeight = (int) getResources().getDimension(R.dimen.circel_indicate_height);
		Log.i("info", "hearderHeight=" + headerHeight);
	}

	/**
	 * Returns six targets, or eight when isProduct is true; the two product-only entries are
	 * appended last, so positions 0 to 5 hold the same targets either way.
	 */
	public List buildShareList(boolean isProduct) {
		List<ShareVo> shareList = new ArrayList<ShareVo>();
		ShareVo share = new ShareVo();
		share.name = "微信";
		share.icon = R.drawable.new_weixin;
		shareList.add(share);
		ShareVo share2 = new ShareVo();
		share2.name = "朋友圈";
		share2.icon = R.drawable.new_friend;
		shareList.add(share2);
		ShareVo share3 = new ShareVo();
		share3.name = "QQ";
		share3.icon = R.drawable.new_qq;
		shareList.add(share3);
		ShareVo share4 = new ShareVo();
		share4.name = "QQ空间";
		share4.icon = R.drawable.qqzone;
		shareList.add(share4);
		ShareVo share5 = new ShareVo();
		share5.name = "短信";
		share5.icon = R.drawable.new_sms;
		shareList.add(share5);
		ShareVo share6 = new ShareVo();
		share6.name = "一键分享";
		share6.icon = R.drawable.fenxiang_speed;
		shareList.add(share6);
		if (isProduct) {
			ShareVo share7 = new ShareVo();
			share7.name = "复制信息";
			share7.icon = R.drawable.copy_product;
			shareList.add(share7);
			ShareVo share8 = new ShareVo();
			share8.name = "预览店铺";
			share8.icon = R.drawable.scan_product;
			shareList.add(share8);
		}
		return shareList;
	}

	/**
	 * The login flag and "from" are cleared, the session id and saved product are wiped, and the
	 * login preferences are committed before the login screen is launched. CLEAR_TOP drops any
	 * activities above an existing login screen in the task; the main activity and the caller are
	 * then finished, so getInstace() must return a live activity at this point.
	 */
	public void logout(Activity act) {
		SharedPreferences.Editor editor = act.getSharedPreferences("login", Context.MODE_PRIVATE).edit();
		editor.putBoolean("loginStatus", false);
		editor.putString("from", null);
		getInstance().clearSid();
		Utills.saveProduct(null, act);
		editor.commit();
		Intent intent = new Intent(act, LoginRegistActivity.class);
		intent.putExtra("exitMode", "exitMode");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		act.startActivity(intent);
		MeipuMainActivity.getInstace().finish();
		act.finish();
	}

	public void setCurrentFragment(Fragment currentFragment) {
		this.currentFragment = currentFragment;
	}

	/**
	 * A null id is stored as "", so a null save, clearSid and a never-saved state all read back as
	 * "" from getSid.
	 */
	public void saveSid(String sid) {
		if (sid == null) {
			sid = "";
		}
		// Multi-process mode has the file re-read when another process of the app has changed it;
		// commit writes synchronously before returning.
		SharedPreferences.Editor editor = getSharedPreferences("usersid", Context.MODE_MULTI_PROCESS)
				.edit();
		editor.putString("sid", sid);
		editor.commit();
	}

	public String getSid() {
		String sid = getSharedPreferences("usersid", Context.MODE_MULTI_PROCESS).getString("sid", "");
		return sid;
	}

	/**
	 * Returns true only when a connectivity service exists, an active network is reported and that
	 * network is connected; every other case yields false.
	 */
	public boolean isNetworkAvailable(Context context) {
		boolean result = false;
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			result = false;
		} else {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info == null) {
				result = false;
			} else {
				if (info.isConnected()) {
					result = true;
				}
			}
		}
		return result;
	}

	public void clearSid() {
		SharedPreferences.Editor editor = getSharedPreferences("usersid", Context.MODE_MULTI_PROCESS)
				.edit();
		editor.putString("sid", "");
		editor.commit();
	}

	public Fragment getCurrentFragment() {
		return currentFragment;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate() {
		// The superclass setup runs first, the image loader is configured before instance is
		// published, and screen metrics are read last from the application's resources.
		super.onCreate();
		new AppInitTask(this);
		initImageLoader(this.getApplicationContext());
		instance = this;
		initScreenMetrics();
	}
}
