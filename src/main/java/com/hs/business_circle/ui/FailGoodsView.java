/*
 * Row view for one goods item: a thumbnail, a caption, a progress bar and three alternative status
 * layouts. initView inflates the layout and builds the image options once. setImg, setText and the
 * progress setters then fill the row, and setVisible picks which status layout shows. getGoods and
 * setGoods just hold a Goods for callers.
 */
package com.hs.business_circle.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.entities.Goods;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.Serializable;

public class FailGoodsView extends RelativeLayout implements Serializable {
	private ImageView imageView;
	private TextView textView;
	private ProgressBar progressBar;
	private Goods goods;
	private RelativeLayout failOnFailLayout, failOnUploadLayout, failOnSuccLayout;

	ImageLoader imageLoader = ImageLoader.getInstance();// 图片加载类
	private DisplayImageOptions displayOptions;// 加载图片属性

	public FailGoodsView(Context context) {
		super(context);
		initView(context);
	}

	public void initView(Context context) {
		View.inflate(context, R.layout.fail_goods_item, this);
		this.imageView = (ImageView) findViewById(R.id.fail_goods_img);
		this.textView = (TextView) findViewById(R.id.fail_goods_tv);
		this.progressBar = (ProgressBar) findViewById(R.id.progress_fail_view);
		this.failOnFailLayout = (RelativeLayout) findViewById(R.id.fail_on_fail);
		this.failOnUploadLayout = (RelativeLayout) findViewById(R.id.fail_on_upload);
		this.failOnSuccLayout = (RelativeLayout) findViewById(R.id.fail_on_succ);
		// Empty or failing URIs fall back to R.drawable.moren. resetViewBeforeLoading clears a
		// reused ImageView before the new image arrives, and a corner radius of 0 leaves the
		// bitmap square.
		this.displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.moren).showImageOnFail(R.drawable.moren).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(0)).build();
	}

	public Goods getGoods() {
		return goods;
	}

	public void setGoods(Goods goods) {
		this.goods = goods;
	}

	public void setImg(String url) {
		// Local file paths are loaded directly, anything else from the remote image host
		if (!StringUtil.isEmpty(url) && (url.contains("storage") || url.contains("sdcard") || url.contains("mnt"))) {
			imageLoader.displayImage("file://" + url, imageView, displayOptions);
		} else {
			imageLoader.displayImage(NetworkConstants.RC_UPYUN_HTTP + url, imageView, displayOptions);
			Log.i("info", "instaceurl" + NetworkConstants.RC_UPYUN_HTTP + url);

		}
	}

	/**
	 * Progress values above this max are clamped by ProgressBar.
	 */
	public void setMaxProgress(int max) {
		this.progressBar.setMax(max);
	}

	public void setProgress(int n) {
		this.progressBar.setProgress(n);
	}
	
	public void setText(String info) {
		this.textView.setText(info);
	}

	/**
	 * 1 shows failOnFailLayout, 2 failOnUploadLayout and 3 failOnSuccLayout; the other two are
	 * hidden each time, and any other value changes nothing. Cases 2 and 3 also make the shown
	 * layout non-clickable.
	 */
	public void setVisible(int n) {
		switch (n) {
		case 1:
			failOnFailLayout.setVisibility(VISIBLE);
			failOnUploadLayout.setVisibility(GONE);
			failOnSuccLayout.setVisibility(GONE);
			break;
		case 2:
			failOnUploadLayout.setVisibility(VISIBLE);
			failOnFailLayout.setVisibility(GONE);
			failOnSuccLayout.setVisibility(GONE);
			failOnUploadLayout.setClickable(false);
			break;
		case 3:
			failOnSuccLayout.setVisibility(VISIBLE);
			failOnUploadLayout.setVisibility(GONE);
			failOnFailLayout.setVisibility(GONE);
			failOnSuccLayout.setClickable(false);
			break;
		}
	}
}
