/*
 * Handler that applies share-platform results to a ShareItemView: 100 and 101 show toasts, and 122
 * stores a completed authorization.
 */
package com.hs.business_circle.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

import com.hs.business_circle.R;
import com.hs.business_circle.util.Utills;

class ShareHandler extends Handler{
	final ShareItemView view;

	ShareHandler(ShareItemView view)
	{
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 100:
			Toast.makeText(this.view.context, "完成授权", Toast.LENGTH_SHORT).show();
			break;
		case 101:
			Toast.makeText(this.view.context, R.string.shared_failed, Toast.LENGTH_SHORT).show();
			// A failed action unchecks the switch unless the view's authorizing flag is set.
			if(!this.view.authorizing)
				this.view.switchButton.setChecked(false);
			break;
		case 122:
			// msg.obj carries the Platform from ShareListener.onComplete. Its exported auth data
			// is kept, its nickname shown, and the data saved under the platform name and the
			// user's mobile number.
			Platform platform = (Platform) msg.obj;
			this.view.authData = platform.getDb().exportData();
			this.view.nickView.setText(platform.getDb().get("nickname"));
			this.view.switchAccountView.setVisibility(View.VISIBLE);
			Log.i("info", "授权信息" + this.view.authData);
			// The cast needs the view to have been created with an Activity context.
			Utills.saveObj(this.view.authData, (Activity) this.view.context, platform.getName(), this.view.mobile);
		}
	}
}
