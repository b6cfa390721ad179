/*
 * Plain holder for the photo view, loading overlay and progress bar of one image page, plus the
 * owning activity; it has no behavior.
 */
package com.hs.business_circle.activity;

import android.widget.LinearLayout;

import com.hs.business_circle.ui.RoundProgressBar;
import com.hs.path.photoview.myview.MyPhotoView;

/**
 * 
 * @category 图片展示的ViewPager持有者
 */
class ImagePageViewHolder {

	final ImageSwitcherActivity activity;

	MyPhotoView photoView;
	LinearLayout loadingLayout;
	RoundProgressBar progressBar;

	ImagePageViewHolder(final ImageSwitcherActivity outer) {
		activity = outer;
	}
}
