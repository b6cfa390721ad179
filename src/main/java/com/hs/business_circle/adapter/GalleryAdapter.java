/*
 * List adapter that shows a set of CustomGallery entries as micro thumbnails from the device media
 * store, optionally with a selection overlay. setGalleries replaces the entries and refreshes the
 * list; getView looks each thumbnail up by its sdcardPath in a soft-reference cache before
 * querying the media store. In multi-select mode the context must be a CustomGalleryActivity,
 * which owns the chosen paths: toggleSelection asks it to add or remove a path and mirrors the
 * outcome in the entry's isSeleted flag and the row overlay.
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

import cn.image.loader.ImageSource;
import com.hs.business_circle.R;
import com.hs.business_circle.activity.CustomGalleryActivity;
import com.hs.business_circle.entities.CustomGallery;
import com.hs.business_circle.image.cache.SoftMemoryCache;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter
		extends
			BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Entries are held as CustomGallery objects and cast on every read.
	 */
	private ArrayList galleries = new ArrayList();
	private Context context;
	private List pathList;
	private SoftMemoryCache thumbnailCache;
	private boolean multiSelect;

	public GalleryAdapter(Context context, ImageSource imageLoader) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// getView casts this context to Activity, and in multi-select mode to
		// CustomGalleryActivity, so one of those must be passed.
		this.context = context;
		pathList = new ArrayList();
		thumbnailCache = new SoftMemoryCache(0);
		reset();
	}

	public static Bitmap getThumbnail(Activity activity, String path) {
		ContentResolver cr = activity.getContentResolver();
		// The path match ignores case, and with no match id 0 is passed on. The cursor is closed
		// once the id has been read.
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID}, "LOWER(_data)=?",
				new String[]{path.toLowerCase()}, "bucket_display_name");
		long imageId;
		if (cursor.moveToNext()) {
			imageId = cursor.getLong(0);
		} else {
			imageId = 0;
		}
		cursor.close();

		// MICRO_KIND asks for the smallest thumbnail size; the null options argument leaves
		// default decoding.
		return MediaStore.Images.Thumbnails.getThumbnail(cr, imageId, MediaStore.Images.Thumbnails.MICRO_KIND, null);
	}

	@Override
	public int getCount() {
		return galleries.size();
	}

	@Override
	public Object getItem(int position) {
		return getGallery(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GalleryViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gallery_item, null);
			holder = new GalleryViewHolder(this);
			holder.image = ((ImageView) convertView.findViewById(R.id.imgQueue));
			holder.multiSelected = ((ImageView) convertView.findViewById(R.id.imgQueueMultiSelected));

			// Overlay visibility is chosen only when a row is first inflated and recycled rows
			// keep it, so setMultiSelect takes effect on rows inflated after it is called.
			if (multiSelect) {
				holder.multiSelected.setVisibility(View.VISIBLE);
			} else {
				holder.multiSelected.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		} else {
			holder = (GalleryViewHolder) convertView.getTag();
		}

		holder.image.setTag(Integer.valueOf(position));
		// Binding errors of any kind, such as an index or cast failure, are caught and printed, so
		// a bad entry leaves its row partly bound instead of ending the list.
		try {
			// Thumbnails are cached by sdcardPath, so the media-store query runs only on a cache
			// miss; a null result falls back to the no_media image.
			Bitmap bitmap = thumbnailCache.get(((CustomGallery) galleries.get(position)).sdcardPath);
			if (bitmap == null) {
				bitmap = getThumbnail((Activity) context,
						((CustomGallery) galleries.get(position)).sdcardPath);
				thumbnailCache.put(((CustomGallery) galleries.get(position)).sdcardPath, bitmap);
			}
			if (bitmap == null) {
				holder.image.setImageResource(R.drawable.no_media);
			} else {
				holder.image.setImageBitmap(bitmap);
			}
			if (multiSelect) {
				// The overlay first reflects the entry's own flag, then is forced on when the
				// activity already holds the path, which also marks the entry selected.
				holder.multiSelected.setSelected(((CustomGallery) galleries.get(position)).isSeleted);
				if (((CustomGalleryActivity) context).containsPath(((CustomGallery) galleries.get(position)).sdcardPath)) {
					((CustomGallery) galleries.get(position)).isSeleted = true;
					holder.multiSelected.setSelected(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Called from the constructor; clears the path list and drops every cached thumbnail.
	 */
	public void reset() {
		pathList.clear();
		thumbnailCache.clear();
	}

	public CustomGallery getGallery(int position) {
		return (CustomGallery) galleries.get(position);
	}

	/**
	 * view must be a row built by getView, since its tag is read as a GalleryViewHolder. Removal
	 * is not checked, but when the activity's addPath returns false the entry and overlay stay as
	 * they were.
	 */
	public void toggleSelection(View view, int position) {
		if (((CustomGallery) galleries.get(position)).isSeleted) {
			((CustomGallery) galleries.get(position)).isSeleted = false;
			((CustomGalleryActivity) context)
					.removePath(((CustomGallery) galleries.get(position)).sdcardPath);
		} else {
			if (!((CustomGalleryActivity) context)
					.addPath(((CustomGallery) galleries.get(position)).sdcardPath)) {
				return;
			}
			((CustomGallery) galleries.get(position)).isSeleted = true;
		}
		((GalleryViewHolder) view.getTag()).multiSelected.setSelected(((CustomGallery) galleries
				.get(position)).isSeleted);
	}

	/**
	 * Entries are copied into the adapter's own list, so later additions or removals in the
	 * caller's list do not show; if copying throws, the error is printed and the list may be left
	 * empty, but the refresh still runs.
	 */
	public void setGalleries(ArrayList galleries) {
		try {

			this.galleries.clear();
			this.galleries.addAll(galleries);
		} catch (Exception e) {
			e.printStackTrace();
		}
		notifyDataSetChanged();
	}

	public void setMultiSelect(boolean multiSelect) {
		this.multiSelect = multiSelect;
	}
}
