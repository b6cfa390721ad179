/*
 * Runnable that copies one progress snapshot, the total and the current amount, onto a
 * RoundProgressBar.
 */
package com.hs.business_circle.activity;

import com.hs.business_circle.ui.RoundProgressBar;

/**
 * 
 * @category 更新图片下载百分比显示
 */
class ImageProgressUpdater implements Runnable {

	final ImageProgressListener listener;

	private final RoundProgressBar progressBar;
	private final int max;
	private final int progress;

	ImageProgressUpdater(final ImageProgressListener outer,
			final RoundProgressBar bar, final int total, final int current) {
		listener = outer;
		progressBar = bar;
		max = total;
		progress = current;
	}

	@Override
	public void run() {
		// Max is set before progress, so the progress is applied against the new total.
		progressBar.setMax(max);
		progressBar.setProgress(progress);
	}
}
