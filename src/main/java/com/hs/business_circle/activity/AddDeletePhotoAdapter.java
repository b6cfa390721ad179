/*
 * Backs a photo grid whose items and selection state live in the owning
 * MobileAddOrDeletePhotoActivity. imageList supplies the rows, and each item's onclick flag marks
 * it as selected. toggleSelect flips that flag for one position, keeps urlList holding the URL of
 * each selected item, updates the numText counter and redraws. getView draws a checkbox and a
 * thumbnail, taken either from bitmapCache or loaded through displayImage.
 */
package com.hs.business_circle.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.image.loader.ImageSource;

import com.hs.business_circle.R;
import com.hs.business_circle.entities.AttImageVo;
import com.hs.business_circle.util.ResourcesUtil;

/**
 * 照片列表的适配器
 * @ClassName: AddDeletePhotoAdapter
 *
 */
public class AddDeletePhotoAdapter extends BaseAdapter {
	final MobileAddOrDeletePhotoActivity activity;
	private LayoutInflater inflater;
	private Context context;

	/**
	 * The ImageSource argument is not stored; only the activity and an inflater from the given
	 * context are kept.
	 */
	public AddDeletePhotoAdapter(MobileAddOrDeletePhotoActivity activity1, Context c, ImageSource baseImageBlockManager) {
		activity = activity1;
		inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = c;
	}

	/**
	 * i must be a valid index into imageList. A URL is added to urlList only if it is not already
	 * there, so toggling an item twice restores the list. Example: selecting two items shows "2"
	 * in numText, and deselecting both hides the counter again.
	 */
	public void toggleSelect(View item, int i) {
		if (((AttImageVo) activity.imageList.get(i)).isOnclick()) {
			((AttImageVo) activity.imageList.get(i)).setOnclick(false);
			if (activity.urlList != null && !activity.urlList.isEmpty()) {
				if (-1 != activity.urlList.indexOf(((AttImageVo) activity.imageList.get(i)).getUrl())) {
					activity.urlList.remove(((AttImageVo) activity.imageList.get(i)).getUrl());
				}
			}
		} else {
			((AttImageVo) activity.imageList.get(i)).setOnclick(true);
			if (activity.imageList != null && !activity.imageList.isEmpty()) {
				if (activity.urlList == null || activity.urlList.isEmpty() || -1 == activity.urlList.indexOf(((AttImageVo) activity.imageList.get(i)).getUrl())) {
					activity.urlList.add(((AttImageVo) activity.imageList.get(i)).getUrl());
				}
			}
		}
		Log.d("OUTPUT", "deletePhotolist" + activity.urlList.size());
		if (activity.urlList != null && !activity.urlList.isEmpty()) {
			activity.numText.setVisibility(View.VISIBLE);
			activity.numText.setText("" + activity.urlList.size());

		} else {
			activity.numText.setText("");
			activity.numText.setVisibility(View.GONE);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Runs each time the view asks for the count, so the handler gets a message on every call.
		// With 6 or more items, flag becomes false and message 2 is sent; with 0 to 5 items, flag
		// becomes true and message 1 is sent.
		if (activity.imageList != null && !activity.imageList.isEmpty() && activity.imageList.size() >= 6) {
			activity.flag = false;
			activity.handler.sendEmptyMessage(2);
		} else {
			activity.flag = true;
			activity.handler.sendEmptyMessage(1);
		}
		return activity.imageList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.imageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddDeletePhotoViewHolder holder;

		// convertView is never reused: each call inflates a new row and holder, so no state
		// carries over from a recycled row.
		convertView = (View) inflater.inflate(R.layout.gallery_item_add_delete, null);
		holder = new AddDeletePhotoViewHolder(this);

		holder.thumbnailView = (ImageView) convertView.findViewById(R.id.imgQueue);
		holder.selectedMarkView = (ImageView) convertView.findViewById(R.id.imgQueueMultiSelected);
		holder.selectedMarkView.setVisibility(View.VISIBLE);

		convertView.setTag(holder);
		try {
			final AttImageVo vo = (AttImageVo) activity.imageList.get(position);
			final String url = vo.getUrl();
			Log.d("OUTPUT", "URL==" + position + "," + url);
			if (null != vo) {
				if (vo.isOnclick()) {
					ResourcesUtil.putDrawable(activity, R.drawable.checkbox_selected, holder.selectedMarkView);
				} else {
					ResourcesUtil.putDrawable(activity, R.drawable.checkbox_up, holder.selectedMarkView);
				}
			}
			if (null != url && !"".equals(url)) {
				// URLs with the "ttsdcard" prefix come from bitmapCache. A cached null bitmap, or
				// a URL found only in urlMap, shows image_default; a URL in neither map leaves the
				// thumbnail unset.
				if (url.startsWith("ttsdcard")) {
					if (activity.bitmapCache.containsKey(url)) {
						Bitmap bmp = (Bitmap) activity.bitmapCache.get(url);
						Log.d("OUTPUT", "bmp" + position + "," + bmp);
						if (null != bmp) {
							ResourcesUtil.putBitmap(bmp, holder.thumbnailView);
						} else {
							ResourcesUtil.putDrawable(activity, R.drawable.image_default, holder.thumbnailView);
						}
					} else if (activity.urlMap.containsKey(url)) {
						ResourcesUtil.putDrawable(activity, R.drawable.image_default, holder.thumbnailView);
					}
				} else {
					// 使用真实的URL，获取又拍云的图片缩略图
					String borderImageUrl = url + "!wh1";
					activity.displayImage(borderImageUrl, holder.thumbnailView);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}
}
