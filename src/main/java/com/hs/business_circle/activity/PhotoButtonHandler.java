/*
 * Handler that swaps the add button's background. Message what 1 shows press_tianjia, what 2 shows
 * add_photo_de, and any other value is ignored.
 */
package com.hs.business_circle.activity;

import android.os.Handler;
import android.os.Message;

import com.hs.business_circle.R;

/**
 * 
 * @category 图库加号按钮的处理器
 */
class PhotoButtonHandler extends Handler {

	final MobileAddOrDeletePhotoActivity activity;

	PhotoButtonHandler(final MobileAddOrDeletePhotoActivity addOrDeletePhotoActivity) {
		activity = addOrDeletePhotoActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// Handler() binds to the looper of the thread that creates it, so senders on other
			// threads reach the view on that thread.
			activity.addImage.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.press_tianjia));
			break;
		case 2:
			activity.addImage.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.add_photo_de));
			break;

		default:
			break;
		}
	}

}
