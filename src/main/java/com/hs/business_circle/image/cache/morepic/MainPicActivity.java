package com.hs.business_circle.image.cache.morepic;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * First screen of the multi-picture picker: the MediaStore image folders. A folder opens
 * ImageGridActivity; when a grid is finished with "done", the picks go to MorePicStore.paths and
 * the screen that opened the picker is brought back on top (its onNewIntent reads them).
 * Extra "num": how many pictures that screen already holds.
 */
public class MainPicActivity extends BaseActivity {
	final int requestCode = 1;
	List<ImageBucket> bucketList = new ArrayList<ImageBucket>();
	/** Paths picked so far in this session, shown as ticked in the grids. */
	ArrayList<String> pathList;
	int num;
	long lastClickTime;
	private final ThumbnailLoader thumbnailLoader = new ThumbnailLoader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.fragment_gallery_class_show);
		mHeardTitle.setText(R.string.gallery_list_title);
		mHeardLeft.setOnClickListener(new BackClickListener(this));
		num = getIntent().getIntExtra("num", 0);
		// A new session starts with nothing ticked.
		if (PickedPics.current == null) {
			MorePicStore.getInstance().clear();
			PickedPics.current = new ArrayList<String>();
		}
		pathList = PickedPics.current;
		loadBuckets();
		GridView grid = (GridView) findViewById(R.id.gallery_class_gridview);
		grid.setAdapter(new BucketAdapter());
		grid.setOnItemClickListener(new GridItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int request, int resultCode, Intent data) {
		super.onActivityResult(request, resultCode, data);
		if (request != requestCode) {
			return;
		}
		if (resultCode == RESULT_OK) {
			MorePicStore.getInstance().clear();
			ComponentName caller = getCallingActivity();
			if (caller != null) {
				startActivity(new Intent().setComponent(caller).addFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
			}
			finish();
		} else {
			// Back from a grid: its ticks carry over to the next folder.
			pathList.clear();
			pathList.addAll(SelectedImages.getPaths().keySet());
		}
	}

	/** Groups the external images by folder, in MediaStore order, with their thumbnail files. */
	private void loadBuckets() {
		Map<String, String> thumbs = new HashMap<String, String>();
		Cursor t = getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA },
				null, null, null);
		if (t != null) {
			while (t.moveToNext()) {
				thumbs.put(t.getString(t.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.IMAGE_ID)),
						t.getString(t.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA)));
			}
			t.close();
		}
		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
				null, null, null);
		if (c == null) {
			return;
		}
		Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		while (c.moveToNext()) {
			String path = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			if (path == null) {
				continue;
			}
			String bucketId = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
			ImageBucket bucket = buckets.get(bucketId);
			if (bucket == null) {
				bucket = new ImageBucket();
				bucket.bucketName = c.getString(c
						.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
				buckets.put(bucketId, bucket);
			}
			ImageItem item = new ImageItem();
			item.path = path;
			item.thumbUrl = thumbs.get(c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
			bucket.imageList.add(item);
		}
		c.close();
		bucketList.addAll(buckets.values());
	}

	/** One row per folder: its first image, its name and its image count. */
	private class BucketAdapter extends BaseAdapter implements ImageCallback {
		@Override
		public int getCount() {
			return bucketList.size();
		}

		@Override
		public Object getItem(int position) {
			return bucketList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = View.inflate(MainPicActivity.this, R.layout.mobile_photo_dir_select_item, null);
			}
			ImageBucket bucket = bucketList.get(position);
			ImageItem cover = bucket.imageList.get(0);
			ImageView image = (ImageView) view.findViewById(R.id.my_photo_default);
			image.setTag(cover.path);
			thumbnailLoader.loadThumbnail(image, cover.thumbUrl, cover.path, this);
			((TextView) view.findViewById(R.id.my_photo_name)).setText(bucket.bucketName + "");
			((TextView) view.findViewById(R.id.my_photo_num)).setText(bucket.imageList.size() + "");
			return view;
		}

		@Override
		public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
			// A recycled row may show another folder by now.
			if (bitmap != null && params[0] != null && params[0].equals(imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
