/*
 * Shows a grid of photos that the user can extend with local pictures chosen in another screen,
 * which returns them under request code 200. onCreate builds imageList from the "list" extra,
 * putting the RC_UPYUN_HTTP base in front of any path not starting with "http". Locally picked
 * photos are stored with a "ttsdcard" prefix, and their micro thumbnail is kept in bitmapCache
 * under that same prefixed string. The grid adapter, the click listeners and the handler each get
 * this activity, so they share its package-private fields such as imageList, bitmapCache and
 * adapter.
 */
package com.hs.business_circle.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.image.loader.ImageSource;
import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.entities.AttImageVo;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 
 * @function(用来添加或者删除相册图片).
 * 
 */
public class MobileAddOrDeletePhotoActivity extends Activity {

	// 传入的图片路径集合
	ArrayList pathList = new ArrayList();
	ArrayList urlList = new ArrayList();
	ArrayList imageList = new ArrayList();
	boolean flag;
	ArrayList pendingList = new ArrayList();
	// 本地图片的bitmap缓存集合，key为带ttsdcard前缀的路径
	Map bitmapCache = new HashMap();
	Map urlMap = new HashMap();

	private ImageView backButton;
	private TextView confirmButton;

	private LinearLayout firstLayout;
	private LinearLayout deleteLayout;
	TextView numText;
	private TextView memberText;
	AddDeletePhotoAdapter adapter;
	private GridView gridGallery;
	private ImageSource loader;
	DisplayImageOptions displayOptions;
	public LayoutInflater inflater;
	ArrayList newImages;
	ImageView addImage;

	/**
	 * Looks up the image's MediaStore _ID by comparing the lower-cased DATA column with the
	 * lower-cased path, then asks for that id's MICRO_KIND thumbnail.
	 */
	public static Bitmap getThumbnailByPath(String path) {
		ContentResolver cr = BCApplication.getInstance().getContentResolver();
		Cursor cursor = cr.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				"LOWER(" + MediaStore.Images.Media.DATA + ")=?",
				new String[] { path.toLowerCase() },
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		// If no row matches, id stays 0 and the thumbnail is requested for id 0.
		long id = 0;
		// Only the first row, in bucket display name order, is used.
		if (cursor.moveToNext()) {
			id = cursor.getLong(0);// 获取图片的id
		}
		cursor.close();
		Bitmap bmp = MediaStore.Images.Thumbnails.getThumbnail(cr, id,
				MediaStore.Images.Thumbnails.MICRO_KIND, null);
		// 此时的bmp是MICRO_KIND类型的缩略图
		return bmp;
	}

	/**
	 * The handler is created while the fields initialise and gets this activity.
	 */
	Handler handler = new PhotoButtonHandler(this);

	/**
	 * 
	 * @function过滤掉集合中相同的url记录.
	 * 
	 * @param list
	 *            所有图片
	 * @return
	 */
	public static ArrayList removeDuplicateImages(ArrayList list) {
		// HashSet.add returns false for a url it has already seen, so only the first entry per url
		// is kept and the order is preserved; for urls [a, b, a] the result is [a, b].
		Set<String> s = new HashSet<String>();
		ArrayList list2 = new ArrayList();
		if (list != null) {
			for (int i = 0, n = list.size(); i < n; i++) {
				AttImageVo vo = (AttImageVo) list.get(i);
				if (s.add(vo.getUrl())) {
					list2.add(vo);
				}
			}
			// 最后把整个集合清空，再放入去重后的元素
			s.clear();
			// The list is cleared and refilled in place, so the returned object is the one passed
			// in, and any other holder of it sees the deduplicated contents.
			list.clear();
			list.addAll(list2);
			return list;
		}
		return list;
	}

	/**
	 * 
	 * @function配置加载网络图片选项以及图片加载监听器.
	 * 
	 * @param url
	 * @param imageView
	 */
	final void displayImage(String url, ImageView imageView) {
		// The options are built on first use and then reused for every later call.
		if (displayOptions == null) {
			displayOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.image_default)
					.showImageOnFail(R.drawable.image_default)
					.resetViewBeforeLoading(true)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.build();
		}
		ImageLoader.getInstance().displayImage(url, imageView, displayOptions,
				new PhotoCacheLoadListener(this));
	}

	/**
	 * 
	 * @function判断是否包含指定的url，如果包含表示已经加载了图片否则没有加载.
	 * 
	 * @param url
	 * @return
	 */
	private boolean containsUrl(String url) {
		// Only locally picked entries carry the "ttsdcard" prefix, so remote entries never match
		// this comparison.
		boolean contains = false;
		if (imageList != null && !imageList.isEmpty()) {
			for (int i = 0; i < imageList.size(); i++) {
				if (("ttsdcard" + url).equals(((AttImageVo) imageList.get(i)).getUrl())) {
					// 说明已经有此图片了
					contains = true;
				}
			}
		}
		return contains;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		// The result's "all_path" extra holds the absolute paths of the chosen local images.
		case 200:
			if (data != null) {
				ArrayList photos = data
						.getStringArrayListExtra("all_path");
				Log.d("BBB", "onActivityResult photos=" + photos);
				newImages = new ArrayList();
				for (int i = 0; i < photos.size(); i++) {
					Bitmap bitmap = getThumbnailByPath((String) photos
							.get(i));
					// The check runs only against imageList, so one path repeated within the same
					// batch passes here. removeDuplicateImages then drops the repeat, and the
					// cache put just overwrites the same key.
					if (!containsUrl((String) photos.get(i))) {
						AttImageVo vo = new AttImageVo();
						vo.setOnclick(false);
						vo.setUrl("ttsdcard" + (String) photos.get(i));
						newImages.add(vo);
						bitmapCache.put(
								"ttsdcard" + (String) photos.get(i),
								bitmap);
					}
				}
				imageList.addAll(newImages);
				// 先去除重复的元素再进行显示
				imageList = removeDuplicateImages(imageList);
				// 通知显示
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_delete_layout);
		addImage = (ImageView) findViewById(R.id.add_image);
		firstLayout = (LinearLayout) findViewById(R.id.first_layout);
		deleteLayout = (LinearLayout) findViewById(R.id.delete_layout);
		numText = (TextView) findViewById(R.id.num_tv);
		numText.setVisibility(View.GONE);
		memberText = (TextView) findViewById(R.id.memberText1);
		// The field is replaced by the extra. When the extra is null or empty, imageList stays
		// empty.
		pathList = getIntent().getStringArrayListExtra("list");
		if (pathList != null && !pathList.isEmpty()) {
			for (int i = 0; i < pathList.size(); i++) {
				AttImageVo vo = new AttImageVo();
				vo.setOnclick(false);
				String path = (String) pathList.get(i);
				if (!path.startsWith("http")) {
					path = NetworkConstants.RC_UPYUN_HTTP + "/" + path;
				}
				// 非http开头的图片地址加上 RC_UPYUN_HTTP 前缀
				vo.setUrl(path);
				imageList.add(vo);
			}
		}
		loader = ImageSource.getInstance(this);
		inflater = LayoutInflater.from(this);
		gridGallery = (GridView) findViewById(R.id.gridGallery);
		backButton = (ImageView) this
				.findViewById(R.id.hearder_left_btn);
		confirmButton = (TextView) this
				.findViewById(R.id.hearder_right_btn);
		backButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.header_back_selector));
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(new PhotoReturnClickListener(this));
		backButton.setOnClickListener(new PhotoCancelClickListener(this));
		// The adapter gets this activity in two roles plus the ImageSource loader, which is why
		// loader must be set first.
		this.adapter = new AddDeletePhotoAdapter(this, this, loader);
		gridGallery.setAdapter(adapter);
		gridGallery.setOnItemClickListener(new PhotoGridItemClickListener(this));
		firstLayout.setOnClickListener(new PhotoAddClickListener(this));
		deleteLayout.setOnClickListener(new PhotoRemoveClickListener(this));
	}
}
