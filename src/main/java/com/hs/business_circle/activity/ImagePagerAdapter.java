/*
 * Pager adapter for the full-screen image viewer in ImageSwitcherActivity. With more than one
 * image it reports Integer.MAX_VALUE pages and maps each position back onto the images by modulo,
 * which gives endless swiping. With exactly one image it reports a single page. Each page reuses a
 * prebuilt view from activity.views, gets a tap-to-close listener and starts loading its image
 * through the activity.
 */
package com.hs.business_circle.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hs.business_circle.R;
import com.hs.business_circle.entities.Goods.ImageMode;
import com.hs.business_circle.ui.RoundProgressBar;
import com.hs.path.photoview.myview.MyPhotoView;

/**
 * @category 图片的适配类
 */
public class ImagePagerAdapter extends PagerAdapter {

	final ImageSwitcherActivity activity;

	protected long creationTime = System.currentTimeMillis();

	public ImagePagerAdapter(final ImageSwitcherActivity imageSwitcherActivity) {
		activity = imageSwitcherActivity;
	}

	@Override
	public int getCount() {
		// Example: three images give Integer.MAX_VALUE pages, while one image gives exactly one
		// page.
		return (activity.images.size() == 1) ? 1 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(final ViewGroup container, int position) {

		if (activity.images.size() > 1) {
			// Example: position 7 with three images maps to index 1. activity.views and
			// activity.images must be indexed alike.
			position = position % activity.images.size();
		}

		final View imageLayout = (View) activity.views.get(position);

		MyPhotoView imageView = (MyPhotoView) imageLayout
				.findViewById(R.id.imageView);
		final LinearLayout l = (LinearLayout) imageLayout
				.findViewById(R.id.ll_loading);
		final RoundProgressBar p = (RoundProgressBar) imageLayout
				.findViewById(R.id.progress_id);

		imageView.setOnPhotoTapListener(new PhotoTapListener(this));

		final ImageMode url = (ImageMode) activity.images.get(position);
		activity.loadImage(url, imageView, p, l);
		try {
			// A page view can still be attached from an earlier instantiation, because destroyItem
			// never detaches it. So it is removed from its old parent before being added again.
			if (imageLayout.getParent() == null) {
				((ViewPager) container).addView(imageLayout);
			} else {
				((ViewGroup) imageLayout.getParent()).removeView(imageLayout);
				((ViewPager) container).addView(imageLayout);
			}
		} catch (Exception e) {
			Log.d("parent=", imageView.getParent() + "");
			e.printStackTrace();
		}

		// The view itself is the page key, which matches the identity check in isViewFromObject.
		return imageLayout;
	}

	/**
	 * Pages are left attached here; instantiateItem does the re-parenting when a view comes back.
	 */
	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
	}
}
