/*
 * Receives download progress from the image loader. Each update goes to a new
 * ImageProgressUpdater, which writes the total as the bar's max and the current amount as its
 * progress.
 */
package com.hs.business_circle.activity;

import android.view.View;

import com.hs.business_circle.ui.RoundProgressBar;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * 自定义显示加载图片的百分比类
 */
class ImageProgressListener implements ImageLoadingProgressListener {

	final ImageSwitcherActivity activity;

	private final RoundProgressBar progressBar;

	ImageProgressListener(final ImageSwitcherActivity outer,
			final RoundProgressBar bar) {
		activity = outer;
		progressBar = bar;
	}

	@Override
	public void onProgressUpdate(final String imageUri, final View view, final int current, final int total) {
		// Every callback starts its own thread, and nothing waits for or joins it.
		new Thread(new ImageProgressUpdater(this, progressBar, total, current))
				.start();
	}

}
