/*
 * Supplies ViewPager pages for the large-image browser, one PorterDuffView per AttachmentVo in the
 * list. Each new page shows a placeholder with a progress overlay and starts an ImageDownloadTask
 * keyed by the attachment's rid and image size. Destroying a page detaches it and recycles its
 * loaded bitmap.
 */
package com.hs.business_circle.v5groupImage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.hs.business_circle.R;

import java.util.List;

/**
 * 大图查看翻页adapter
 * 
 */
public class ImagePagerAdapter extends PagerAdapter {
	private List images;
	private Activity activity;
	private Bitmap defaultBitmap;
	
	public ImagePagerAdapter(Activity context, List images) {
		this.activity = context;
		this.images = images;
		// Decoded once and shared as the placeholder for every page.
		this.defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.large_img_default);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((PorterDuffView) object);
		((PorterDuffView) object).setPorterDuffMode(false);//恢复原样
		((PorterDuffView) object).releaseBitmap();//回收内存
	
	}
	
	
	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		// A null or empty list yields zero pages.
		return images != null && !images.isEmpty() ? images.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		PorterDuffView imageView =  (PorterDuffView) LayoutInflater.from(this.activity).inflate(R.layout.large_photo_viewpager_item, null);
		imageView.setImageBitmap(this.defaultBitmap);
		imageView.setTag(position);
		ImageDownloadTask task = new ImageDownloadTask(activity,imageView);
		// Every list element must be an AttachmentVo; the task receives rid, width and height in
		// the order loadImage reads them.
		task.execute(((AttachmentVo)images.get(position)).getRid(),((AttachmentVo)images.get(position)).getImageWidth(),((AttachmentVo)images.get(position)).getImageHeight());
		// Progress posted by the task runs on this UI thread only after this method returns, so
		// overlay mode is already on when it arrives.
		imageView.setPorterDuffMode(true);
		imageView.setLoading(true);
		imageView.setProgress(0);
		imageView.invalidate();
		((ViewPager) container).addView(imageView, 0);
		return imageView;
	}

	

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

}
