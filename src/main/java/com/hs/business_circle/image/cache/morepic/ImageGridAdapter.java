/*
 * Feeds a grid of ImageItem thumbnails and tracks which ones are picked. The constructor marks
 * items whose path appears in pathList and records them in SelectedImages. getView binds each
 * cell, starts a thumbnail load with imageCallback, and attaches an ItemClickListener that calls
 * toggleSelection. toggleSelection flips an item's flag, updates the cell, the shared
 * SelectedImages map and selectedCount, and reports the new count to selectListener. The cap of
 * five adds selectedCount, initialCount and ImageGridActivity.existingCount together; hitting it
 * sends message 0 to the handler.
 */
package com.hs.business_circle.image.cache.morepic;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hs.business_circle.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 图片Adapter
 * 
 */
public class ImageGridAdapter extends BaseAdapter {

	/** 显示选择指示 */
	private SelectCountListener selectListener = null;
	final String tag = getClass().getSimpleName();
	Activity activity;

	/** 存放图片列表 */
	List/* <ImageItem> */items;
	/**
	 * Counts picks made in this adapter only; preselected items do not add to it.
	 */
	private int selectedCount = 0;
	ThumbnailLoader imageLoader;
	private Handler handler;
	private int initialCount;
	private List pathList;

	public ImageGridAdapter(Activity act, List list, Handler handler,
			int initialCount, List pathList) {
		activity = act;
		items = list;
		imageLoader = new ThumbnailLoader();
		this.handler = handler;
		this.initialCount = initialCount;
		this.pathList = pathList;
		// Runs before any getView, so preselected cells already show their mark on first display.
		preselectItems();

		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.shop_default_bg)
				.showImageOnFail(R.drawable.shop_default_bg).resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(0)).
				build();// 构建完成
	}

	/**
	 * Compares every pathList entry with every item path, costing paths times items; a duplicate
	 * match just sets the flag and map entry again.
	 */
	private void preselectItems() {
		if (pathList != null && pathList.size() > 0) {
			for (int i = 0; i < pathList.size(); i++) {
				for (int j = 0; j < items.size(); j++) {
					if (((String) pathList.get(i))
							.equals(((ImageItem) items.get(j)).path)) {
						ImageItem item=(ImageItem) items.get(j);
						String path = item.path;
						System.out.println("dataList    "
								+ item.path);
						item.selected = true;
						SelectedImages.getPaths().put(path,  path);
					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		// A null list shows an empty grid instead of failing.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** imageCallback为异步缓存返回时调用 */
	@Override
	public View getView(final int position, View v, ViewGroup parent) {

		GridViewHolder holder;
		// Only fresh cells are inflated; recycled ones keep their holder in the view tag.
		if (v == null) {
			holder = new GridViewHolder(this);
			v = View.inflate(activity, R.layout.item_image_grid, null);
			holder.image = (ImageView) v.findViewById(R.id.image);
			holder.selectedIcon = (ImageView) v.findViewById(R.id.isselected);
			holder.background = (LinearLayout) v
					.findViewById(R.id.ll_img_backgroud);
			v.setTag(holder);
		} else {
			holder = (GridViewHolder) v.getTag();
		}

		final ImageItem item = (ImageItem) items.get(position);
		// The path tag lets ImageLoadCallback drop a bitmap that arrives after this view was
		// recycled for another item.
		holder.image.setTag(item.path);
		imageLoader.loadThumbnail(holder.image, item.thumbUrl, item.path,
				imageCallback);



		// Both branches set the icon and the background, because a recycled cell may still show
		// the previous item's state.
		if (item.selected) {
			holder.selectedIcon.setImageResource(R.drawable.icon_data_select);
			holder.background.setBackgroundColor(Color.parseColor("#4CFFFFFF"));

		} else {
			holder.selectedIcon.setImageResource(-1);
			holder.background.setBackgroundColor(Color.WHITE);

		}

		// A new listener on each bind ties the click to this position, holder and item.
		holder.image.setOnClickListener(new ItemClickListener(this, position,
				holder, item));
		return v;
	}

	/** 为异步加载图片提供回调 */
	ImageCallback imageCallback = new ImageLoadCallback(this);

	/** 选择某项图片，改变选择状态 */
	final void toggleSelection(int position, GridViewHolder holder,
			ImageItem item) {
		String path = ((ImageItem) items.get(position)).path;
		System.out.println("path::" + path);
		// Example: initialCount 2, existingCount 0 and selectedCount 2 give 4 < 5, so the tap
		// toggles; after selecting, the sum is 5 and only deselection is possible.
		if ((selectedCount + this.initialCount + ImageGridActivity.existingCount) < 5) {

			item.selected = !item.selected;

			if (item.selected) {
				holder.selectedIcon
						.setImageResource(R.drawable.icon_data_select);
				holder.background.setBackgroundColor(Color
						.parseColor("#4CFFFFFF"));
				selectedCount++;
				if (selectListener != null) {
					selectListener.onSelectCountChanged(selectedCount);
				}
				SelectedImages.getPaths().put(path, path);
			} else if (!item.selected) {
				holder.selectedIcon.setImageResource(-1);
				holder.background.setBackgroundColor(Color.WHITE);
				selectedCount--;
				if (selectListener != null) {
					selectListener.onSelectCountChanged(selectedCount);
				}
				SelectedImages.getPaths().remove(path);
			}
		} else if ((selectedCount + this.initialCount + ImageGridActivity.existingCount) >= 5) {
			if (item.selected) {
				item.selected = !item.selected;
				holder.selectedIcon.setImageResource(-1);
				holder.background.setBackgroundColor(Color.WHITE);
				selectedCount--;
				if (selectListener != null) {
					selectListener.onSelectCountChanged(selectedCount);
				}
				SelectedImages.getPaths().remove(path);
			} else {
				// 已达到最大数量，通知界面
				Message.obtain(handler, 0).sendToTarget();
			}
		}
	}

	protected DisplayImageOptions displayOptions;

	/** 设置选择数量监听 */
	public void setSelectListener(SelectCountListener listener) {
		this.selectListener = listener;
	}


}
