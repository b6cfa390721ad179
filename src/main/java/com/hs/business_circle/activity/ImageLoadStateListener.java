/*
 * Shows a loading overlay while the image loader fetches one image. It hides the overlay when
 * loading ends in any way: complete, failed or cancelled. On start the overlay becomes visible and
 * its round progress bar is reset to 0, so a reused page does not show the previous image's
 * progress. This listener never advances the bar itself.
 */
package com.hs.business_circle.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.hs.business_circle.ui.RoundProgressBar;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载监听，控制加载进度视图的显示与隐藏
 */
class ImageLoadStateListener implements ImageLoadingListener {

	final ImageSwitcherActivity activity;
	private final LinearLayout layout;
	private final RoundProgressBar progressBar;

	ImageLoadStateListener(final ImageSwitcherActivity outer,
			final LinearLayout linearLayout, final RoundProgressBar bar) {
		activity = outer;
		layout = linearLayout;
		progressBar = bar;
	}

	@Override
	public void onLoadingStarted(final String imageUri, final View view) {
		layout.setVisibility(View.VISIBLE);
		progressBar.setProgress(0);

	}

	@Override
	public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
		// GONE rather than INVISIBLE also frees the overlay's layout space once the image is
		// ready.
		layout.setVisibility(View.GONE);

	}

	@Override
	public void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {
		layout.setVisibility(View.GONE);

	}

	@Override
	public void onLoadingCancelled(final String imageUri, final View view) {
		layout.setVisibility(View.GONE);

	}

}
