package com.hs.business_circle.activity;

import android.view.View;

import com.hs.business_circle.ui.RoundProgressBar;

/**
 * 自定义显示加载图片的百分比类
 */
class ImageProgressListener implements com.e.a.b.f.b {

	final ImageSwitcherActivity activity;

	private final RoundProgressBar progressBar;

	ImageProgressListener(final ImageSwitcherActivity outer,
			final RoundProgressBar bar) {
		activity = outer;
		progressBar = bar;
	}

	@Override
	public void a(final String imageUri, final View view, final int current, final int total) {
		// onProgressUpdate
		new Thread(new ImageProgressUpdater(this, progressBar, total, current))
				.start();
	}

}
