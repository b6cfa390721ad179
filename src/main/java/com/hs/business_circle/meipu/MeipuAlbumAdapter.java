/*
 * Adapts a list of PhotoClass folder entries into grid cells that show a micro thumbnail, the
 * folder name and its photo count. getView reuses cells through a ClassHolder stored as the view
 * tag. It takes a cell's thumbnail from the SoftMemoryCache keyed by the entry's picture path, and
 * only on a miss queries MediaStore and stores the result. setPhotoClasses replaces a null list
 * with an empty one, so getCount and getItem always have a list to read, and clearCache lets the
 * owner empty the bitmap cache.
 */
package com.hs.business_circle.meipu;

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

public class MeipuAlbumAdapter extends BaseAdapter {
	private Context mContext;
	private SoftMemoryCache softMemoryCache;
	/**
	 * Set only through setPhotoClasses, so it is never null; getView casts every element to
	 * PhotoClass.
	 */
	private List mPhotoClasses;// 存放一级目录中的所有用到到实体列表
	private LayoutInflater mInflater;

	public void clearCache() {
		softMemoryCache.clear();
	}

	public MeipuAlbumAdapter(Context mContext, List mPhotoClasses) {
		this.mContext = mContext;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setPhotoClasses(mPhotoClasses);
		softMemoryCache = new SoftMemoryCache(0);
	}

	@Override
	public int getCount() {
		return mPhotoClasses.size();
	}

	@Override
	public Object getItem(int position) {
		return mPhotoClasses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and change if the list is
		// reordered.
		return position;
	}

	/**
	 * Finds the MediaStore row whose DATA path equals imgPath, ignoring case, and loads its micro
	 * thumbnail. If no row matches, the id stays 0 and is passed on as is. The cursor is closed
	 * once the id has been read.
	 */
	public Bitmap getThumbnail(Activity context, String imgPath) {
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, "LOWER(" + MediaStore.Images.Media.DATA + ")=?", new String[] { imgPath.toLowerCase() }, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		long ringtoneID = 0;
		if (cursor.moveToNext()) {
			ringtoneID = cursor.getLong(0);
		}
		cursor.close();
		Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(cr, ringtoneID, MediaStore.Images.Thumbnails.MICRO_KIND, null);
		return bitmap;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassHolder holder;
		// A fresh cell is inflated and its three child views are looked up once; recycled cells
		// get them back from the tag and skip findViewById.
		if (convertView == null) {
			holder = new ClassHolder();
			convertView = mInflater.inflate(R.layout.mobile_photo_dir_select_item, null);
			holder.my_photo_default = (ImageView) convertView.findViewById(R.id.my_photo_default);
			holder.my_photo_name = (TextView) convertView.findViewById(R.id.my_photo_name);
			holder.my_photo_num = (TextView) convertView.findViewById(R.id.my_photo_num);
			convertView.setTag(holder);
		} else {
			holder = (ClassHolder) convertView.getTag();
		}
		PhotoClass photoClass = (PhotoClass) mPhotoClasses.get(position);
		// Whatever getThumbnail returns is stored under the path, so later cells showing the same
		// picture skip the MediaStore query; the cast requires the adapter to be built with an
		// Activity context.
		Bitmap bitmap = softMemoryCache.get(photoClass.getPicture());
		if (bitmap == null) {
			bitmap = getThumbnail((Activity) mContext, photoClass.getPicture());
			softMemoryCache.put(photoClass.getPicture(), bitmap);
		}
		holder.my_photo_default.setImageBitmap(bitmap);
		// Appending "" turns both values into strings, so a numeric count is shown as text rather
		// than passed to setText(int) as a resource id.
		holder.my_photo_name.setText(photoClass.getName() + "");
		holder.my_photo_num.setText(photoClass.getNum() + "");
		return convertView;
	}

	/**
	 * Does not call notifyDataSetChanged, so a caller replacing the list after construction must
	 * notify the grid itself.
	 */
	public void setPhotoClasses(List mPhotoClasses) {
		if (mPhotoClasses != null) {
			this.mPhotoClasses = mPhotoClasses;
		} else {
			this.mPhotoClasses = new ArrayList();
		}
	}

	class ClassHolder {
		ImageView my_photo_default;
		TextView my_photo_name;
		TextView my_photo_num;
	}
}
