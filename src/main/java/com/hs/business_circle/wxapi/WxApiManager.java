/*
 * Lazily created singleton that holds a session made by SessionFactory from the first context
 * passed in. Later calls return the same instance and ignore their context.
 */
package com.hs.business_circle.wxapi;

import android.content.Context;
import android.os.Environment;

import com.mirezo.lib.core.session.Session;
import com.mirezo.lib.core.session.SessionFactory;

public class WxApiManager {
	private Session wxApi;
	private Context context;
	private static WxApiManager instance;
	/**
	 * Resolved once, when the class loads.
	 */
	private static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();

	private WxApiManager(Context ctx)
	{
		context = ctx;
		wxApi = SessionFactory.create(ctx, "YOUR_WECHAT_APP_ID", false);
	}
	
	public static WxApiManager getInstance(Context context)
	{
		if(instance == null)
			instance = new WxApiManager(context);
		
		return instance;
	}
}
