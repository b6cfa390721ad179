/*
 * List adapter for photo folders: each row shows a cover thumbnail, a name and a count taken from
 * a PhotoClass. Covers are fetched by file path from the media store as micro thumbnails and kept
 * in a soft-reference cache keyed by that path, which reset empties.
 */
package com.hs.business_circle.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.entities.PhotoClass;
import com.hs.business_circle.image.cache.SoftMemoryCache;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter2
		extends
			BaseAdapter {

	private List photoClasses;

	private LayoutInflater inflater;
	private Context context;
	private SoftMemoryCache thumbnailCache;

	public GalleryAdapter2(Context context, List photoClasses) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setPhotoClasses(photoClasses);
		thumbnailCache = new SoftMemoryCache(0);
	}

	/**
	 * 获取图片的缩略图
	 * 
	 * @param activity
	 *            当前的activity
	 * @param imageUrl
	 *            图片的路径
	 * @return 缩略图
	 */
	public Bitmap getThumbnail(Activity activity, String imageUrl) {
		// The path match ignores case, and with no matching row the id stays 0; the finally block
		// closes the cursor even if reading the id throws.
		ContentResolver cr = activity.getContentResolver();
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID}, "LOWER(_data)=?",
				new String[]{imageUrl.toLowerCase()}, "bucket_display_name");
		long image_id = 0L;
		try {
			if (cursor.moveToNext()) {
				image_id = cursor.getLong(0);
			}
		} finally {
			cursor.close();
		}
		return MediaStore.Images.Thumbnails.getThumbnail(cr, image_id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
	}

	public void reset() {
		thumbnailCache.clear();
	}

	/**
	 * Sets photos class.
	 * 
	 * @param photoClasses
	 *            the photoClasses to set
	 */
	public void setPhotoClasses(List photoClasses) {
		// A null list becomes an empty one, so getCount returns 0 instead of throwing; a non-null
		// list is kept by reference, not copied, and no refresh is triggered here.
		if (null != photoClasses) {
			this.photoClasses = photoClasses;
		} else {
			this.photoClasses = new ArrayList();
		}
	}

	@Override
	public int getCount() {
		return photoClasses.size();
	}

	@Override
	public Object getItem(int position) {
		return photoClasses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The context is cast to Activity for the thumbnail lookup, so the adapter must be built with
	 * an Activity; rows are recycled through the holder stored in the view tag.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// ViewHolder
		GalleryAdapter2ViewHolder holder;
		if (convertView == null) {
			holder = new GalleryAdapter2ViewHolder(this);

			convertView = inflater.inflate(R.layout.mobile_photo_dir_select_item, null);

			holder.cover = (ImageView) convertView.findViewById(R.id.my_photo_default);
			holder.name = (TextView) convertView.findViewById(R.id.my_photo_name);
			holder.num = (TextView) convertView.findViewById(R.id.my_photo_num);

			convertView.setTag(holder);
		} else {
			holder = (GalleryAdapter2ViewHolder) convertView.getTag();
		}

		// set value
		PhotoClass photoClass = (PhotoClass) photoClasses.get(position);
		// A cache miss queries the media store and stores the result under the picture path, even
		// when that result is null.
		Bitmap bitmap = thumbnailCache.get(photoClass.getPicture());
		if (bitmap == null) {
			bitmap = getThumbnail((Activity) context, photoClass.getPicture());
			thumbnailCache.put(photoClass.getPicture(), bitmap);
		}
		holder.cover.setImageBitmap(bitmap);
		// Appending "" turns the value into a String, so setText shows the text itself; 12 is
		// shown as "12".
		holder.name.setText(photoClass.getName() + "");
		holder.num.setText(photoClass.getNum() + "");

		return convertView;
	}
}
