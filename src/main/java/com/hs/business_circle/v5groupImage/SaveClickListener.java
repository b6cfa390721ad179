package com.hs.business_circle.v5groupImage;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

/**
 * Saves the image of the page shown, once it has loaded, as a PNG named after the current time.
 */
class SaveClickListener implements View.OnClickListener {
	final TTBrowseLargeImgActivity activity;

	SaveClickListener(TTBrowseLargeImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// ImagePagerAdapter tags each page with its position.
		PorterDuffView page = (PorterDuffView) activity.viewPager.findViewWithTag(activity.index);
		Bitmap bitmap = page == null ? null : page.getBitMapSrc();
		if (bitmap != null && !bitmap.isRecycled()) {
			activity.saveBitmap(System.currentTimeMillis() + ".png", bitmap);
			Toast.makeText(activity, "图片已保存", Toast.LENGTH_SHORT).show();
		}
	}
}
