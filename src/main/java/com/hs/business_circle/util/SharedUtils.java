/*
 * Shares content to one ShareSDK platform per instance and reacts to the result. Each static
 * factory builds a new instance, and its constructor calls doShare at once. doShare registers a
 * listener and fills the ShareParams for that platform. The listener posts SHARE_SUCCESS or
 * SHARE_FAIL to handler. On success the handler reports the shared item to the server through
 * linkUrlPort and shows a toast; on failure it closes the share screen in OneShareActivity.
 * context, linkUrl, qqName and myflag are set before doShare runs, so the handler can read them.
 */
package com.hs.business_circle.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.loopj.android.http.RequestParams;
import com.hs.framework.command.Command;
import com.hs.framework.command.CommandCallback;
import com.hs.framework.command.CommandCenter;
import com.hs.framework.command.CommandResult;
import com.hs.framework.command.ResultType;
import com.hs.business_circle.R;
import com.hs.business_circle.activity.OneShareActivity;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.exception.ModuleException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/** 分享工具 */
public class SharedUtils {
	/**
	 * Parameter objects for each platform, each assigned only in its own branch of doShare; at
	 * most one is used per instance.
	 */
	private SinaWeibo.ShareParams spSina = null;
	private QQ.ShareParams spQQ = null;
	private Renren.ShareParams spRenren = null;
	private SinaWeibo.ShareParams spQzone = null;
	private TencentWeibo.ShareParams spTencent = null;
	/**
	 * Message codes that the listener in doShare sends and handler dispatches.
	 */
	private static final int SHARE_SUCCESS = 30, SHARE_FAIL = 31;
	Context context;
	String qqName ;
	/**
	 * Written only by getInstance and getInstances, so it holds the latest instance.
	 */
	private static SharedUtils sharedUtils = null ;
	/**
	 * The share link; handler parses its path to choose which server report to send.
	 */
	String linkUrl;
	/**
	 * A field so that the callback in linkUrlPort can log the parameters after the request is
	 * sent.
	 */
	RequestParams params ;
	/**
	 * Compared with qqName in handler; getInstance leaves it null.
	 */
	String myflag;

	/**
	 * Created with the Looper of the thread that builds the instance, so the listener's results
	 * are handled on that thread.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int what = msg.what;
			String  url = null ,id = null;
			switch (what) {
			case SHARE_SUCCESS:
				// Shop links use the last path segment as the id; for example, .../s/123 gives id
				// 123.
				if (linkUrl.contains("/s/")) {
					id = linkUrl.substring(linkUrl.lastIndexOf("/") + 1);
					url = "/buc/shop/share";
				} else if (linkUrl.contains("/g/")) {
					String lastSegment = linkUrl.substring(linkUrl.lastIndexOf("/") + 1);
					id = lastSegment.substring(lastSegment.indexOf("-") + 1);
					// Goods links keep the text after the first hyphen of the last segment. For
					// example, .../g/x-5-7-9 gives "5-7-9", which splits into three parts and is
					// reported as the batch "5,7,9". .../g/x-5 gives id "5" and a single report.
					if (id.split("-").length > 2) {
							String ids = id.replace("-", ",");
						// Returns early, so a batch share shows no toast and does not call
						// closeShare.
						linkUrlPort("buc/goods/batch_share", ids, "ids");
						return;
					} else {
						url = "/buc/goods/share";
					}
				}else if (linkUrl.contains("/q/")) {
					// QR links take the id from the last segment, like shop links.
					id = linkUrl.substring(linkUrl.lastIndexOf("/") + 1);
					url = "/buc/shop/qr_share";
				}
				if (!StringUtil.isEmpty(url) && !StringUtil.isEmpty(id)) {
					// A report is sent only when a path and an id were both found.
					linkUrlPort(url, id, "id");
				}
				
				

				// QQ success shows nothing here. Sina Weibo, Renren and Tencent Weibo show the
				// custom toast and close the share screen only when qqName equals myflag, so with
				// getInstance, where myflag is null, they show nothing. All other platforms get
				// the standard toast.
				if (!qqName.equals(QQ.NAME)) {
					if (qqName.equals(SinaWeibo.NAME)||qqName.equals(Renren.NAME)||qqName.equals(TencentWeibo.NAME)) {
						if (qqName.equals(myflag)) {
							myToast("分享成功");
							OneShareActivity.getInstance().closeShare(true);
						}
					}else{
						Toast.makeText(context, R.string.shared_success, Toast.LENGTH_SHORT).show();
					}
				}
				Log.e("info", "id-url---------" + url + "id" + id + "linkurl"
						+ linkUrl);
				
				break;

			case SHARE_FAIL:
				// Every error closes the share screen with false, whatever the platform.
				Toast.makeText(context, R.string.shared_failed, Toast.LENGTH_SHORT).show();
				OneShareActivity.getInstance().closeShare(false);
				break;
			}
		}

	};

	/**
	 * Sets the fields the handler reads before the share starts, because doShare begins the share
	 * right away.
	 */
	private SharedUtils(Context context, String qqName, String id,
			String image, String imageurl, String title, String url,
			Bitmap bitmap) {
		this.context = context;
		this.linkUrl = url;
		this.qqName = qqName;
		Platform myplatform = ShareSDK.getPlatform(context, qqName);
		doShare(qqName, id, image, imageurl, title, url, bitmap, myplatform);

	}

	/**
	 * Can load saved platform data before sharing and keeps myflag. The bitmap passed on is null,
	 * so a WeChat share made this way carries no image data.
	 */
	private SharedUtils(Context context, String qqName, String id,
			String image, String imageurl, String title, String url,
			String importData, String myflag) {
		this.context = context;
		this.linkUrl = url;
		this.qqName = qqName;
		this.myflag = myflag;
		Platform myplatform = ShareSDK.getPlatform(context, qqName);

		if (importData != null) {
			// Loads previously exported platform data into the platform's store before the share.
			myplatform.getDb().importData(importData);
		}
		Log.i("info", "2222222222222222" + myplatform.isValid());
		doShare(qqName, id, image, imageurl, title, url, null, myplatform);

	}

	/**
	 * The listener is registered before share is called. The branch is chosen by comparing qqName
	 * with each platform's NAME, and a name that matches none of them shares nothing. On every
	 * platform the id argument becomes the share text.
	 */
	private void doShare(String qqName, String id, String image,
			String imageurl, String title, String url, Bitmap bitmap,
			Platform myplatform) {
		if (myplatform != null) {

			myplatform.setPlatformActionListener(new PlatformActionListener() {
				@Override
				public void onError(Platform platform, int action, Throwable throwable) {
					Message msg = handler.obtainMessage();
					msg.what = SHARE_FAIL;
					handler.sendMessage(msg);
					Log.i("info", "xxxxxxxx" + throwable);
				}

				@Override
				public void onComplete(Platform myplatform, int action,
						HashMap<String, Object> res) {
					myplatform.getDb().exportData();
					// Success handling is posted to handler rather than done in the callback.
					Message msg = handler.obtainMessage();
					msg.what = SHARE_SUCCESS;
					msg.obj = myplatform;
					handler.sendMessage(msg);
				}

				// A cancel sends no message, so no toast appears and closeShare is not called.
				@Override
				public void onCancel(Platform platform, int action) {
				}
			});
		}

		// Sina Weibo takes image rather than imageurl, and only text plus image.
		if (qqName.equals(SinaWeibo.NAME)) {
			spSina = new SinaWeibo.ShareParams();
			spSina.text = id;
			spSina.imageUrl = image;
			myplatform.share(spSina);
		} else if (qqName.equals(QQ.NAME)) {
			spQQ = new QQ.ShareParams();
			spQQ.imageUrl = imageurl;
			spQQ.title = title;
			spQQ.titleUrl = url;
			spQQ.text = id;
			myplatform.share(spQQ);
		}

		else if (qqName.equals(Wechat.NAME)) {
			Wechat.ShareParams spWeixin = new Wechat.ShareParams();
			// Both WeChat targets use the same shareType value and take the image from bitmap
			// rather than from a URL.
			spWeixin.shareType = 4;
			spWeixin.imageData = bitmap;
			spWeixin.title = title;
			spWeixin.text = id;
			spWeixin.url = url;
			myplatform.share(spWeixin);
			Log.i("info", "wexinadddddddddddd" + spWeixin);
		} else if (qqName.equals(WechatMoments.NAME)) {
			WechatMoments.ShareParams spWeixin = new WechatMoments.ShareParams();
			spWeixin.shareType = 4;
			spWeixin.imageData = bitmap;
			spWeixin.title = title;
			spWeixin.text = id;
			spWeixin.url = url;
			myplatform.share(spWeixin);
			Log.i("info", "wexinadddddddddddd" + spWeixin);
		} else if (qqName.equals(Renren.NAME)) {
			spRenren = new Renren.ShareParams();
			spRenren.title = title;
			spRenren.titleUrl = url;
			spRenren.text = id;
			spRenren.imageUrl = imageurl;
			// Renren also gets the title as its comment.
			spRenren.comment = title;
			myplatform.share(spRenren);
			Log.i("info", "wexinadddddddddddd" + spRenren);
		}

		else if (qqName.equals(QZone.NAME)) {
			// Filled through setters; the site URL is the share link as well.
			spQzone = new SinaWeibo.ShareParams();
			spQzone.setTitle(title);
			spQzone.setTitleUrl(url);
			spQzone.setText(id);
			spQzone.setImageUrl(imageurl);
			spQzone.setSite("易美铺");
			spQzone.setSiteUrl(url);
			myplatform.share(spQzone);
		}

		else if (qqName.equals(TencentWeibo.NAME)) {
			// Tencent Weibo takes only the text and imageurl.
			spTencent = new TencentWeibo.ShareParams();
			spTencent.text = id;
			spTencent.imageUrl = imageurl;
			myplatform.share(spTencent);
		}
	}

	/**
	 * 把网络的图片变为bitmap
	 * 
	 * @param spec
	 * @return
	 * @throws IOException
	 */
	public static Bitmap getImage(String spec) throws IOException {
		// Blocks on the network, so it cannot run on Android's main thread. Only a 5000 ms connect
		// timeout is set. Any status other than 200 returns null, and the stream and connection
		// are closed on every path.
		URL url = new URL(spec);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		try {
			con.setRequestMethod("GET");
			con.setConnectTimeout(5000);
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = con.getInputStream();
				try {
					return BitmapFactory.decodeStream(is);// 返回一个图像。
				} finally {
					is.close();
				}
			}
			return null;
		} finally {
			con.disconnect();
		}

	}

	/**
	 * 
	 * @param context
	 *            第一个参数：this
	 * @param qqName
	 *            第二个参:微信好友为 Wechat.NAME 微信朋友圈为 WechatMoments.NAME
	 * @param id
	 *            第三个参:分享内容
	 * @param image
	 *            第四个参:分享的图片(新浪微博)
	 * @param imageurl
	 *            第五个参:分享的图片(qq,人人，腾讯微博,qq空间)
	 * @param title
	 *            第六个参:分享标题（qq,人人，qq空间）
	 * @param url
	 *            第七个参:分享网址——点击分享的信息后要跳转的地址
	 * @param bitmap
	 *            第八个参：分享的图片(微信)
	 * @return
	 */
	public static SharedUtils getInstance(Context context, String qqName,
			String id, String image, String imageurl, String title,
			String url, Bitmap bitmap) {

		// Each call makes a new instance that starts sharing at once; the static field just keeps
		// the latest one.
		sharedUtils = new SharedUtils(context, qqName, id, image, imageurl,
				title, url, bitmap);

		return sharedUtils;
	}

	public static SharedUtils getInstances(Context context, String qqName,
			String id, String image, String imageurl, String title,
			String url, String importData, String myflag) {

		// The entry point for passing saved platform data and myflag.
		sharedUtils = new SharedUtils(context, qqName, id, image, imageurl,
				title, url, importData, myflag);
		return sharedUtils;
	}
	

	/**
	 * Puts ids under key s, targets NetworkConstants.BASEURL plus url and runs the command through
	 * CommandCenter; the callback only logs. For example, a shop share sends id=123 to BASEURL +
	 * "/buc/shop/share".
	 */
	public void linkUrlPort(String url, String ids, String s) {
		params = new RequestParams();
		// Appending "" turns a null ids into the text "null".
		params.put(s, ids + "");
		Command command = Command.create("/tmeipu/IMeipuModule/get", NetworkConstants.BASEURL+url, params);
		command.addCallback(new CommandCallback() {
			
			@Override
			public void onCommandResult(CommandResult result) {
				ResultType resultType = result.getType();
				switch(resultType) {
					case Success:
						// Success data is parsed as a JSON string; a parse error is only printed.
						String str = (String) result.getData();
						try {
							JSONObject jsonObject = new JSONObject(str);
							Log.e("info", "id-url---------share——succ"+linkUrl+"result"+result+"-----------"+params.toString()+"====="+jsonObject+"url"+NetworkConstants.BASEURL+url);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						break;
						
						
					case Failed:
						Log.e("info", "id-url---------share——fail"+linkUrl+"");
						break;	
				}
			}
		});
		try {
			// A ModuleException is printed and dropped, so a failed report never reaches the share
			// flow.
			CommandCenter.getInstance().execute(command);
		} catch (ModuleException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * context must be an Activity, because it is cast to reach the layout inflater and the root
	 * view.
	 */
	public void myToast(String str) {
		   /* 使用自定之后的 Toast */  
		   //inflate函数将布局文件转换为View,以便在代码中获取其中的组件  
		   View toast_view =((Activity)context).getLayoutInflater().inflate(R.layout.mytoast,  
		                        (ViewGroup)((Activity)context).findViewById(R.id.lltoast));  
		   TextView toast_tv = (TextView) toast_view.findViewById(R.id.mytoast_succ);  
		   toast_tv.setText(str);  
		   //创建Toast对象  
		   Toast toast = new Toast(((Activity)context));  
		   // Centred, then moved 12 px right and 40 px up.
		   toast.setGravity(Gravity.CENTER, 12, -40);
		   toast.setDuration(Toast.LENGTH_SHORT);  
		   toast.setView(toast_view);  
		   toast.show(); 
	}
	 /** 
     * 最廉价有效的显示Notification方法 
     */
	 public void setNotificate(String tiker, int id) {  
	        //定义Notification的各种属性  
	        Notification notification = new Notification() ;  
	        // This bare Notification only carries the icon, ticker and time into the builder, and
	        // is then replaced by the built one.
	        notification.icon = id; //设置图标  
	        notification.tickerText = tiker; //设置标题  
	        notification.when = System.currentTimeMillis();  
	        //设置PendingIntent的相关属性  
	        PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, new Intent(),   
	                PendingIntent.FLAG_ONE_SHOT) ;  
	        // The content intent wraps an empty Intent with request code 100 and FLAG_ONE_SHOT.
	        notification = new Notification.Builder(context).setSmallIcon(notification.icon)
	                .setTicker(notification.tickerText).setWhen(notification.when)
	                .setContentTitle(tiker).setContentText("").setContentIntent(pendingIntent).build();
			// Replaces all flags set by the builder with FLAG_AUTO_CANCEL. Every call posts with
			// id 0, so a new notification replaces the previous one.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
	        //获取Notification管理器对象  
	        NotificationManager notificationMgr = (NotificationManager)  
	                context.getSystemService(Context.NOTIFICATION_SERVICE) ;  
	        //显示Notification  
	        notificationMgr.notify(0, notification);  
	    } 
}
