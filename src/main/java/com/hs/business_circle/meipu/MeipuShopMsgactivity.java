/*
 * Edits a shop's name and cover image and sends the changes to the server. onCreate reads a Shop
 * from the "vo" intent extra, fills in the name field and shows the current cover. Tapping the
 * image opens a camera-or-gallery menu. onActivityResult then passes the picture through a crop
 * screen, and request 2221 stores the cropped file in userIconImge and sets logoFlag. Save checks
 * the name and then either uploads the new image or schedules a name-only update; both reply
 * through mHandler, which ends with returnBack. Back checks the same state and asks before
 * dropping changes.
 */
package com.hs.business_circle.meipu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.activity.BaseActivity;
import com.hs.business_circle.dialog.DialogHelper;
import com.hs.business_circle.dialog.MenuClickListener;
import com.hs.business_circle.entities.Shop;
import com.hs.business_circle.entities.UserPrivacy;
import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.upload.AsyncImageUploader;
import com.hs.business_circle.util.HttpUtilsForDetails;
import com.hs.business_circle.util.Utills;
import com.hs.path.photoview.CropResult;
import com.hs.path.photoview.util.PhotoUtils;
import com.hs.path.photoview.sample.SimpleSampleActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeipuShopMsgactivity extends BaseActivity {
	private Bitmap bmp;
	private String filename;
	/**
	 * Request codes for the zoom/crop chain; startPhotoZoom uses 13 directly, so its result comes
	 * back as PHOTORESOULT.
	 */
	public final static int NONE = 10;
	public final static int PHOTOHRAPH = 11;
	public final static int PHOTOZOOM = 12;
	public final static int PHOTORESOULT = 13;
	/**
	 * Message codes handled by mHandler. The handler is given to HttpUtilsForDetails and
	 * AsyncImageUploader, so their replies arrive as these values.
	 */
	public final static int UPDATE_DATA_SUCC = 3;
	public final static int UPDATE_DATA_FAILED = 4;
	public static final int UPDATE_LOAGO_SUCCESS = 200;
	public static final int UPDATE_LOAGO_DEFA = 201;
	public static final int UPLOAD_SINGLEIMAGE_FAILD = -444;
	public static final int UPLOAD_SINGLEIMAGE_SUCCESS = -333;
	/**
	 * Set from CropResult.getCropType() in request 2221. 1 means a square cover and -1 means go
	 * back to the server cover. It is sent with updateLogoAndName and used by setImages to pick
	 * the stored size.
	 */
	int imageType;
	/**
	 * Replaced by the list carried in an UPLOAD_SINGLEIMAGE_SUCCESS message; its first entry is
	 * the uploaded image's identifier.
	 */
	ArrayList Single = new ArrayList();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	Dialog loadingDialog,showAlert;
	
	private ImageView prodImg;
	DisplayImageOptions options;
	
	/**
	 * Read once when the activity object is built and used for every cover height computed below.
	 */
	private int screenWidth = BCApplication.getInstance().screenWidth;
	private File sdcardTempFile;
	/**
	 * Joined under the external storage root by getCameraPath(String); camera shots from takePhoto
	 * are written there.
	 */
	public static final String ROOT_PATH = "/tt/v5group/";
	public static final String CAMERA_PATH = ROOT_PATH + "camera/";
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Item indexes of the menu shown by selectImg: 0 starts the camera, 1 opens the gallery.
	 */
	private static final int TTAlertSelect1 = 0;
	private static final int TTAlertSelect2 = 1;
	/**
	 * Posted with a 2000 ms delay when only the name has changed; the handler then sends the
	 * name-only update.
	 */
	public static final int DIALOG_1 = 123;
	public static final int DIALOG_2 = 124;
	EditText nameEdit;
	UserPrivacy user;
	Shop vo;
	HttpUtilsForDetails httpUtilsForDetails;
	
	/**
	 * Joins with the slash checked on both sides, for example "root/" + "/tt/" gives "root/tt/"
	 * and "root" + "/tt/" gives "root/tt/". A null baseUri or path throws NullPointerException.
	 */
	public static String appendUri(String baseUri, String path) {
		String resultUri = baseUri;
		if (baseUri.endsWith("/")) {
			if (path.startsWith("/")) {
				resultUri = resultUri + path.substring(1);
			} else {
				resultUri = resultUri + "/" + path;
			}
		} else {
			if (path.startsWith("/")) {
				resultUri = resultUri + path;
			} else {
				resultUri = resultUri + "/" + path;
			}
		}

		return resultUri;
	}

	/**
	 * Only the five listed extensions are measured, by reading the whole file. Any other name, or
	 * a null path, leaves the size at 0 and returns true. A read error returns false, as in
	 * ImageUtil.
	 */
	public static boolean canUploadImage(String filePath) {
		// 再判断大小
		long fileSize = 0;
		FileInputStream in = null;
		try {
			if (filePath != null
					&& (filePath.toLowerCase().endsWith(".jpg")
							|| filePath.toLowerCase().endsWith(".png")
							|| filePath.toLowerCase().endsWith(".gif")
							|| filePath.toLowerCase().endsWith(".jpeg") || filePath
							.toLowerCase().endsWith(".bmp"))) {

				in = new FileInputStream(filePath);

				byte buffer[] = new byte[1024];
				int length = 0;
				// read returns -1 at end of stream, so the loop stops there, and fileSize ends up
				// as the total byte count of the file.
				while ((length = in.read(buffer, 0, buffer.length)) > 0) {
					fileSize += length;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// The limit is 10 * 1024 * 1024 = 10485760 bytes; a file of exactly that size still
		// passes.
		return fileSize <= 10 * 1024 * 1024;
	}

	public static String getCameraPath(){
		// Builds DCIM/Camera/ under the external storage root and creates it if missing; the path
		// is returned even if mkdirs fails.
		String rootPath  = appendUri(Environment.getExternalStorageDirectory().getAbsolutePath(), "DCIM/Camera/");
		
		File rootFp = new File(rootPath);
		
		if (!rootFp.exists()) {
			rootFp.mkdirs();
		}
		
		return rootPath;
	}
	
	/**
	 * Builds the file path with no separator added, e.g. "x.jpg" becomes
	 * "<storage>/tt/v5group/camera/x.jpg" because CAMERA_PATH ends in "/". Any exception is
	 * printed and null is returned.
	 */
	public static String getCameraPath(String filename) {
		String cameraPath = null;
		try {
			String rootPath = appendUri(Environment.getExternalStorageDirectory().getAbsolutePath(), CAMERA_PATH);
			File rootFp = new File(rootPath);
			if (!rootFp.exists()) {
				rootFp.mkdirs();
			}

			cameraPath = rootPath + filename;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return cameraPath;
	}

	/**
	 * Returns null, after a long toast, when external storage is not mounted, so callers must
	 * check for null.
	 */
	public static File getSDPath() {
		File sdcardDir = null;
		boolean sdcardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdcardExist) {
			sdcardDir = Environment.getExternalStorageDirectory();// 获取根目录
		} else {
			Toast.makeText(BCApplication.getInstance(), "SD卡不存在",
					Toast.LENGTH_LONG).show();
		}
		return sdcardDir;
	}

	/**
	 * Checks the same five extensions as canUploadImage, ignoring case. Unlike there, a null path
	 * throws here.
	 */
	public static boolean isAllowImage(String path) {
		return path.toLowerCase().endsWith(".jpg")
				|| path.toLowerCase().endsWith(".png")
				|| path.toLowerCase().endsWith(".gif")
				|| path.toLowerCase().endsWith(".jpeg")
				|| path.toLowerCase().endsWith(".bmp");
	}

	/**
	 * Requires nameEdit, prodImg and add_text to be bound, so it runs at the end of onCreate. The
	 * cursor goes to the end of the name only when the name has at most 20 characters, the longest
	 * that save accepts.
	 */
	private void initViewData() {
		if (vo != null) {
			if (vo.getName() != null&&!"".equals(vo.getName())) {
				nameEdit.setText(vo.getName() + "");
				if (vo.getName().length() <=20) {
					nameEdit.setSelection(vo.getName().length());
				}
				
			}
			if (vo.getCover() != null&&!"".equals(vo.getCover())) {
				// The Shop holds a relative cover path; the server prefix is added here before
				// loading, and the label switches to the "change image" text.
				setPhotos(NetworkConstants.RC_UPYUN_HTTP+vo.getCover(),prodImg);
				add_text.setText("更换店铺图片");
			}else {
				add_text.setText("添加店铺图片");
			}
			
		}
	}
	private static String getType(Shop vo2) {
		// Callers must ensure imageModeList has a first entry; onCreate checks this before
		// calling.
		float height = ((Shop.ImageMode) vo2.imageModeList.get(0)).getHeight();
		float width = ((Shop.ImageMode) vo2.imageModeList.get(0)).getWidth();
		if (height!=0&&width!=0) {
			// The width/height ratio is rounded to the nearest whole number. 640x640 gives 1
			// ("640", square), 640x500 gives 1.28, rounded to 1 ("640"), and 640x320 gives 2
			// ("320"). A zero side returns null, which onCreate treats like "320".
			long result = Math.round(width * 1.0/height);
			if (result == 1) {
				return "640";
			}else {
				return "320";
			}
		}	
		return null;
	
	}
	private TextView add_text;
	private View line_view1;
	private RelativeLayout takephoto_layout;
	int appWidth,appHeight;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.meipu_shop_layout);
		add_text = (TextView) findViewById(R.id.add_text);
		// Empty or failed loads show shop_bg_new. Images are cached in memory and on disk;
		// setPhotos only builds its own options if this is still null.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.shop_bg_new)
				.showImageOnFail(R.drawable.shop_bg_new)
				.resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		line_view1=findViewById(R.id.line_view1);
		takephoto_layout = (RelativeLayout) findViewById(R.id.takephoto_layout);
		user = Utills.readProduct(this);
		vo = (Shop) getIntent().getSerializableExtra("vo");
		// Replies from the shop update calls come back as messages to mHandler.
		httpUtilsForDetails = new HttpUtilsForDetails(this, mHandler);
		setMeipuHeardView();
		nameEdit = (EditText) findViewById(R.id.more_question_detail_et);
		setEditText(nameEdit,line_view1);
		prodImg = (ImageView) findViewById(R.id.image_logo);
		// A square cover is screenWidth minus 20dp tall, e.g. 1080 - 60 = 1020 px at density 3. A
		// missing or non-square cover is half the screen width tall, e.g. 540 px.
		if (vo!=null&&vo.imageModeList!=null&&!vo.imageModeList.isEmpty()&&vo.imageModeList.get(0) != null) {
			if ("640".equals(getType(vo))) {
				prodImg.getLayoutParams().height = screenWidth-dip2px(20);
				prodImg.getLayoutParams().width = screenWidth;
			}else {
				prodImg.getLayoutParams().width = BCApplication.getInstance().screenWidth;
				prodImg.getLayoutParams().height = BCApplication.getInstance().screenWidth *1/2;
			}
			
		}else {
			prodImg.getLayoutParams().width = BCApplication.getInstance().screenWidth;
			prodImg.getLayoutParams().height = BCApplication.getInstance().screenWidth *1/2;
			
		}
		
		meipuLeftTv.setText("返回");
		meipuRightTv.setText("保存");
		meipuTitle.setText("店铺信息");
		meipuTitle.setTextColor(Color.parseColor("#000000"));
		meipuLeftTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the same comparison as onKeyDown. A picked image counts as changed only
				// through sinImageUrl, which is set once an upload succeeds; before that the cover
				// is compared against null.
				String newName = nameEdit.getText().toString();
				String oldName = null;
				String oldImage = null;
				String newImage = null;
				if (vo != null) {
					 oldName = vo.getName();
					 oldImage = vo.getCover();
				}
				boolean sameName = isSameText(newName,oldName);
				
				if (logoFlag) {
					newImage = sinImageUrl;
				}else {
					newImage = oldImage;
				}
				boolean samePhoto = isSameText(oldImage,newImage);
				if (sameName && samePhoto) {
					finish();
				} else {
					Builder builder = new AlertDialog.Builder(MeipuShopMsgactivity.this);
					builder.setTitle(R.string.notice_info)
							.setMessage("新内容尚未保存，确定放弃更改吗？")
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									finish();
									overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
								}
							})
							.setNegativeButton(R.string.cancel,null).create().show();
				}				
			}
		});

		meipuRightTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops before any checks or uploads when offline, so nothing is sent and no
				// loading dialog is shown.
				if (!isOnline(MeipuShopMsgactivity.this)) {
					toast("网络连接失败，请检查您的网络设置");
					return;
				}
				String name = nameEdit.getText().toString();
				if (name == null || "".equals(name) || name.length() <= 0) {
					Toast.makeText(MeipuShopMsgactivity.this, "请填写店铺名称", Toast.LENGTH_SHORT).show();
					return;
				}
				// The trim comes after the empty check, so a name of only spaces passes the first
				// check and is rejected here.
				name = name.trim();
				if (name == null || "".equals(name)) {
					Toast.makeText(MeipuShopMsgactivity.this, "请填写店铺名称", Toast.LENGTH_SHORT).show();
					return;
				}
				// The length counts UTF-16 chars after trimming, so 20 Chinese characters are
				// allowed and 21 are not.
				if (name.length() > 20) {
					Toast.makeText(MeipuShopMsgactivity.this, "店铺名称最多为20个字符", Toast.LENGTH_SHORT).show();
					return;
				}
				// The class is negated, so find() reports any char outside the two CJK ranges and
				// \w. \w covers only ASCII letters, digits and underscore by default. "店铺_1"
				// passes, while "My Shop" fails on the space and "é" fails too.
				Pattern pattern = Pattern.compile("[^\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]");
				Matcher matcher = pattern.matcher(name);
				boolean result = matcher.find();
				if (result) {
					Toast.makeText(MeipuShopMsgactivity.this, "店铺名称格式不正确，店铺名称只能填写中英文、数字", Toast.LENGTH_SHORT).show();
					return;
				}
				// Kept in a field because the handler sends it later, after the upload or the 2000
				// ms delay.
				updateName = name;
				String logoIcon = userIconImge;
				Log.d("OUTPUT", "logoIcon=====" + logoIcon);
				// There are three outcomes. A newly picked image with a path is uploaded first,
				// and its success message then sends the logo and the name. An existing server
				// cover leads to a name-only update through DIALOG_1. With neither, a toast asks
				// for an image and nothing is sent.
				if(logoFlag!=false&&logoIcon!=null&&!"".equals(logoIcon)){
					loadingDialog = createLoadingDialog("正在更新资料",MeipuShopMsgactivity.this);
					loadingDialog.show();
					ArrayList img = new ArrayList();
					img.add(logoIcon);
					uploadSingle = new AsyncImageUploader(MeipuShopMsgactivity.this, mHandler);
					uploadSingle.upload(img);
				}else if (vo!=null&&vo.getCover()!=null&&!"".equals(vo.getCover())) {
					loadingDialog = createLoadingDialog("正在更新资料",MeipuShopMsgactivity.this);
					loadingDialog.show();
					mHandler.sendEmptyMessageDelayed(DIALOG_1, 2000);
				}else {
					Toast.makeText(MeipuShopMsgactivity.this, "请添加店铺图片", Toast.LENGTH_SHORT).show();
				}
				
			}
		});

		takephoto_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the menu only when no earlier menu is showing, so repeated taps do not
				// stack dialogs; prodImg uses the same guard.
				if ((showAlert != null && !showAlert.isShowing())|| showAlert == null) {

					selectImg();
				}
			}
		});
		prodImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if ((showAlert != null && !showAlert.isShowing())|| showAlert == null) {
					selectImg();
				}
			}
		});
		initViewData();
		appWidth = BCApplication.getInstance().screenWidth;
		appHeight = BCApplication.getInstance().screenHeight;
	}
	/** 两个字符串相等，或者都为空时返回true */
	final boolean isSameText(String string1,String string2) {
		// Empty strings become null first, so "" and null count as the same. For example ("",
		// null) gives true, ("abc", null) gives false and ("abc", "abc") gives true.
		String name = null;
		String background = null;
		
		if (string1 != null&&!"".equals(string1)) {
			name = string1;
		}
		if (string2 != null&&!"".equals(string2)) {
			background = string2;
		}
		boolean isSame = false;
		if (name!=null&&!"".equals(name)&&background!=null&&!"".equals(background)) {
			if (name.equals(background)) {
				isSame = true;
			}else {
				isSame=false;
			}
		}else if ((name==null||"".equals(name))&&(background==null||"".equals(background))) {
			isSame = true;
		}else {
			isSame=false;
		}
		return isSame;
	}
	private void setEditText(EditText editText, final View view) {
		// Swaps the underline drawable under the field as focus enters or leaves it.
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					view.setBackgroundResource(R.drawable.xian_shulu);
				}else {
					view.setBackgroundResource(R.drawable.hengxian);
				}
			}
		});
		
	}
	private void setPhotos(String url, ImageView imageView) {
		// Falls back to the same options as onCreate if called before they are set.
		if (options == null) {
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.shop_bg_new)
					.showImageOnFail(R.drawable.shop_bg_new)
					.resetViewBeforeLoading(true)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.build();
		}
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
	private String uri2filePath(Uri uri) {
		String path = null;
		String[] projection = new String[] { MediaStore.Images.Media.DATA };
		Cursor cursor = this.managedQuery(uri, projection, null, null, null);
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (cursor.moveToFirst()) {
				path = cursor.getString(column_index);
			}
		}
		return path;
	}
	String updateName;
	AsyncImageUploader uploadSingle;
	String sinImageUrl,topic_imagepath;

	/**
	 * The file name is a timestamp plus ".jpg" under the camera folder. The chosen path is kept in
	 * private preferences under "imgUrl" so the camera result case can read it back from there
	 * instead of from a field.
	 */
	final void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss");
		filename = simpleDateFormat.format(new Date());
		String cameraPhotoPath = getCameraPath(filename + ".jpg");
		File out = new File(cameraPhotoPath);
		SharedPreferences preferences = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("imgUrl", out.getAbsolutePath().toString());
		editor.commit();
		Uri uri = Uri.fromFile(out);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, REQUESTCODE_TAKEPHOTO_BY_CAMERA);
	}
	
	String photoName = null;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Picker flows end at request 2221. The camera (141) and gallery (301) go through
		// SimpleSampleActivity, and request 142 goes through MeipuImageCutActivity. Most cases
		// ignore resultCode, and super is called after every case.
		switch (requestCode) {
			
		case 1:
			bmp = BitmapFactory.decodeFile(sdcardTempFile.getAbsolutePath());
			if (bmp != null) {
				prodImg.setImageBitmap(bmp);
				
				logoFlag = true;
			}
			break;
		case 2:
			if (data != null) data.getData();
			bmp = BitmapFactory.decodeFile(sdcardTempFile.getAbsolutePath());
			if (bmp != null) {
				prodImg.setImageBitmap(bmp);	
				logoFlag = true;
			}
			break;
		case PHOTOHRAPH:
			// Sends temp.jpg from the storage root to the crop screen, whose answer returns as
			// PHOTORESOULT.
			startPhotoZoom(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/temp.jpg")));
			break;
		case PHOTOZOOM:
			// A cancelled pick is skipped here because a cancelled result has no Uri to zoom.
			if (resultCode != Activity.RESULT_CANCELED) {
				startPhotoZoom(data.getData());
			}
			break;
		case PHOTORESOULT:
			// The crop screen returns a file path in the "photoName" extra. It is shown and
			// becomes the path to upload on save.
			if (data != null) {
				// 获取返回数据
				String path = data.getStringExtra("photoName");
				Bitmap photoBitmap = BitmapFactory.decodeFile(path);
				prodImg.setImageBitmap(photoBitmap);
				userIconImge = path;
				this.path =userIconImge;
				logoFlag = true;
			}
			break;

		case 100:
			if (data != null) {
				photos = new ArrayList();
				String filename = Environment.getExternalStorageDirectory() + "/tmp_pic_goods_" + photoName + ".jpg";
				userIconImge = filename;
				photos.add(filename);
				path = filename;
				imageLoader.displayImage("file://"+path,prodImg,options);
				path = filename;
				logoFlag = true;
			}

			break;
			
		// Asks the system crop activity for a 2:1 crop. With crop = 480 the output is 480x240, and
		// the result returns as request 100.
		case 101: // cut image
			Intent cutIntent = new Intent("com.android.camera.action.CROP");
			cutIntent.setDataAndType(Uri.fromFile(sdcardTempFile), "image/*");
			cutIntent.putExtra("output", Uri.fromFile(sdcardTempFile));
			cutIntent.putExtra("crop", "true");
			cutIntent.putExtra("aspectX", 2);
			cutIntent.putExtra("aspectY", 1);
			cutIntent.putExtra("outputX", crop);
			cutIntent.putExtra("outputY", crop/2);
			startActivityForResult(cutIntent, 100);
			break;

		case REQUESTCODE_TAKEPHOTO_BY_CAMERA:
			SharedPreferences preferences = getPreferences(MODE_PRIVATE);
			// Reads the path stored by takePhoto; "" means nothing was stored.
			String filePath = preferences.getString("imgUrl", "");
			Log.d("OUTPUT", "imgUrl===" + filePath);
			// Only a successful capture is passed on to cropping. Cancelled or failed shots are
			// just logged.
			if (resultCode == Activity.RESULT_OK) {
				if (filePath != null && !"".equals(filePath)) {
					Intent intent = new Intent(this,SimpleSampleActivity.class);
					intent.putExtra("sigleC", true);
					intent.putExtra("filePath", filePath);
					startActivityForResult(intent,2221);
				} else {
					Log.d("OUTPUT", "imgUr is null");
				}
			} else {
				Log.d("OUTPUT", "imgUr is null");
			}
			

			// The stored path is cleared whatever the result, so a later capture never reuses an
			// old file name.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("imgUrl", "");
			editor.commit();
			break;
		case REQUESTCODE_TAKEPHOTO_BY_LOCAL:
			if (data != null) {
				// Resolves the picked Uri to a file path and then crops it with
				// MeipuImageCutActivity, with its result also landing in request 2221.
				String filePath1 = getImagePath(this, data);
				Log.d("OUTPUT", "filePath===" + filePath1);
				if (filePath1 != null && !"".equals(filePath1)) {
					Intent intent = new Intent(this,MeipuImageCutActivity.class);
					intent.putExtra("photo", filePath1);
					intent.putExtra("flag", true);
					startActivityForResult(intent, 2221);
				}
			}
			break;

		case 221:
			if (resultCode != Activity.RESULT_CANCELED && topic_imagepath != null && !"".equals(topic_imagepath)) {
				Intent intent = new Intent(this,MeipuImageCutActivity.class);
				intent.putExtra("flag", true);
				intent.putExtra("photo", topic_imagepath);
				startActivityForResult(intent, PHOTORESOULT);
			}
			break;

		case TAKE_PHOTO_LOCAL:
			if (data != null) {
				// The gallery pick from selectImg is resolved by PhotoUtils and sent to
				// SimpleSampleActivity in single-crop mode ("sigleC").
				String filePath2 = PhotoUtils.getPathFromIntent(MeipuShopMsgactivity.this,data);
				Log.d("OUTPUT", "filePath===" + filePath2);
				Intent intent = new Intent(this,SimpleSampleActivity.class);
				intent.putExtra("filePath", filePath2);
				intent.putExtra("sigleC", true);
				startActivityForResult(intent,2221);

			}
			break;
		
		case 2221:
			// The crop screen passes its bitmap through the static CropResult rather than the
			// result Intent. This case does not check resultCode.
			Bitmap bitmap = CropResult.croppedBitmap;
			prodImg.setImageBitmap(bitmap);
			
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss");
			 // The cropped bitmap is saved under a timestamp name. The returned path becomes the
			 // file to upload and the value compared on save.
			 userIconImge =  PhotoUtils.saveBitmap(bitmap,simpleDateFormat.format(new Date()) + ".jpg",50);
			
			photos = new ArrayList();
			photos.add(userIconImge);
			path =userIconImge;
			
			if(path != null && !"".equals(path))
			{
				add_text.setText("更改店铺图片");
			}
			imageType = CropResult.getCropType();
			// Type 1 gives the square height (screenWidth minus 20dp) and anything else gives half
			// the width, matching onCreate.
			if (imageType == 1) {
				prodImg.getLayoutParams().height = screenWidth-dip2px(20);
				prodImg.getLayoutParams().width = screenWidth;
			}else {
				prodImg.getLayoutParams().height = screenWidth/2;
				prodImg.getLayoutParams().width = screenWidth;
			}
			
			// Type -1 shows the server cover again and clears logoFlag, so save does not upload
			// the cropped file. Any other type shows the local file and marks the image as
			// changed.
			if (imageType == -1) {
				setPhotos(NetworkConstants.RC_UPYUN_HTTP+vo.getCover(),prodImg);
				logoFlag = false;
			}else {
				imageLoader.displayImage("file://"+userIconImge,prodImg,options);
				logoFlag = true;
			}
			
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Starts the crop screen in "flag" mode with the image as JPEG data; request 13 equals
	 * PHOTORESOULT, which reads its answer.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent(this,MeipuImageCutActivity.class);
		intent.putExtra("flag", true);
		intent.setDataAndType(uri,"image/jpeg");
		startActivityForResult(intent, 13);
	}
	private ArrayList photos;
	/**
	 * Replaces the shop's image list with one entry for the uploaded image. Type 0 stores 640x320
	 * and type 1 stores 640x640. Any other type stores 0x0 and leaves w and h out of the JSON. The
	 * JSON array of one object is also written to the Shop with setImage.
	 */
	final void setImages(Shop vo2) {
		if (vo2!=null&&vo2.imageModeList!=null) {
			vo2.imageModeList.clear();
			JSONObject json = new JSONObject();
			JSONArray array = new JSONArray();
			Shop.ImageMode imageMode = new Shop.ImageMode();
			try {
				json.put("rid", ""+sinImageUrl);
				json.put("summary", "");
				if (imageType==0) {
					json.put("w", ""+640f);
					json.put("h", ""+320f);
					imageMode.setHeight(320f);
					imageMode.setWidth(640f);
				}else if(imageType == 1){
					json.put("w", ""+640f);
					json.put("h", ""+640f);
					imageMode.setHeight(640f);
					imageMode.setWidth(640f);
					
				}else {
					imageMode.setHeight(0f);
					imageMode.setWidth(0f);
				}
				
				
				array.put(json);
				
				imageMode.setRid(sinImageUrl);
				vo2.imageModeList.add(imageMode);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			vo2.setImage(array.toString());
			}
		
	}
	/**
	 * Created with the default constructor while the activity is built, so messages run on the
	 * main thread and may touch views.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DIALOG_1:
				// The name-only update; its reply arrives as UPDATE_DATA_SUCC or
				// UPDATE_DATA_FAILED.
				httpUtilsForDetails.updateShopNameOrAddress(vo.getId(),user.getId(), updateName, 1);
				 break;
			case UPDATE_DATA_SUCC:
				if(loadingDialog != null&&loadingDialog.isShowing())
				{
					loadingDialog.dismiss();
				}
				// The reply object is an Integer. Only 1 applies the new name to the Shop, but the
				// activity returns with flag 1 in every case.
				if ((Integer)msg.obj == 1) {
					vo.setName(updateName);
				}
				returnBack(1,vo);
				break;
			case UPDATE_DATA_FAILED:
				if(loadingDialog != null&&loadingDialog.isShowing())
				{
					loadingDialog.dismiss();
				}
				Toast.makeText(MeipuShopMsgactivity.this, "修改失败", Toast.LENGTH_SHORT).show();
				break;
			case UPDATE_LOAGO_SUCCESS:
				if(loadingDialog != null&&loadingDialog.isShowing())
				{
					loadingDialog.dismiss();
				}
				// The loading dialog is dismissed first. With no uploaded identifier the activity
				// then just stays open with nothing applied.
				if (!(vo!=null&&sinImageUrl!=null)) {
					break;
				}
				if ("".equals(sinImageUrl)) {
					break;
				}
				// Updates the cover, the name and the image list to match what was sent, then
				// returns with flag 2.
				vo.setCover(sinImageUrl);
				vo.setName(updateName);
				setImages(vo);
				returnBack(2,vo);
				break;
			case UPDATE_LOAGO_DEFA:
				if(loadingDialog != null&&loadingDialog.isShowing())
				{
					loadingDialog.dismiss();
				}
				Toast.makeText(MeipuShopMsgactivity.this, "修改失败", Toast.LENGTH_SHORT).show();
				break;
			case UPLOAD_SINGLEIMAGE_SUCCESS:
				// Only the first uploaded identifier is used. The loading dialog stays up until
				// the logo update replies with UPDATE_LOAGO_SUCCESS or UPDATE_LOAGO_DEFA.
				Single = (ArrayList)msg.obj;
				if (Single!=null&&!Single.isEmpty()) {
					sinImageUrl = (String)Single.get(0);
				}
				if (Single!=null&&!Single.isEmpty()) {
					httpUtilsForDetails.updateLogoAndName(vo,user.getId(),(String)Single.get(0),updateName,imageType);
				}
				break;
			case UPLOAD_SINGLEIMAGE_FAILD:
				if(loadingDialog != null&&loadingDialog.isShowing())
				{
					loadingDialog.dismiss();
				}
				Toast.makeText(MeipuShopMsgactivity.this, "修改失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Result code 100 carries the edited Shop under the "MeipuShopMsgactivity" key. "value" tells
	 * the caller what changed: 1 for the name only, 2 for the logo and name.
	 */
	final void returnBack(int flag,Shop shop) {
		Toast.makeText(MeipuShopMsgactivity.this, "修改成功", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("MeipuShopMsgactivity", shop);
		bundle.putInt("value", flag);
		intent.putExtras(bundle);
		setResult(100, intent);
		finish();
	}
	/**
	 * Side length for the crop request in case 101; the height requested is half of it.
	 */
	private int crop = 480;
	private String path;
	/**
	 * Set when a new image is chosen and cleared when the crop returns type -1. Save uses it to
	 * decide whether to upload, and the back checks use it to choose which cover to compare.
	 */
	boolean logoFlag =false;
	/**
	 * Local file path of the chosen image, uploaded by the save handler.
	 */
	String userIconImge;
	private static final int TAKE_PHOTO_LOCAL = 301;
	private static final int REQUESTCODE_TAKEPHOTO_BY_CAMERA= 141;
	private static final int REQUESTCODE_TAKEPHOTO_BY_LOCAL = 142;

	/**
	 * 手机本地图库，获取图片，跳转到图片裁剪
	 */
	final void getLocalPhoto() {
		// The result comes back as TAKE_PHOTO_LOCAL and goes on to the crop screen.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, TAKE_PHOTO_LOCAL);
	}

	/**
	 * 手机本地图库，获取图片，跳转到图片裁剪
	 */
	private void getFilePhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, REQUESTCODE_TAKEPHOTO_BY_LOCAL);
	}

	public static String getImagePath(Activity context, Intent data) {
		String filePath = null;
		Uri selectedImage = data.getData();
		String[] filePathColumn = {MediaStore.Images.Media.DATA};

		// Looks up the MediaStore DATA column for the picked Uri. If no cursor comes back, the
		// Uri's own path is used instead.
		Cursor c = context.managedQuery(selectedImage, filePathColumn, null, null, null);
		if (c != null) {
			int columnIndex = c.getColumnIndexOrThrow(filePathColumn[0]);
			if (c.moveToNext()) {
				filePath = c.getString(columnIndex);
			}

			// 4.0以下需要做下边的操作，4.0以后不需要
			try {
				// Build.VERSION.SDK is a String, so it is parsed. A parse failure is ignored and
				// the cursor stays open.
				if (Integer.parseInt(Build.VERSION.SDK) < 14) {
					c.close();
				}
			} catch (Exception e) {

			}
		} else {
			filePath = data.getData().getPath();
		}
		return filePath;
	}
	
	/**
	 * Converts dp to pixels with the display density and rounds half up. 20dp at density 3.0 gives
	 * (int)(60 + 0.5) = 60.
	 */
	public int dip2px(float dpValue) {
		DisplayMetrics metric = new DisplayMetrics();
		WindowManager manager = (WindowManager)BCApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(metric);
		final float scale = metric.density;
		return (int) (dpValue * scale + 0.5f);
	}

	public void selectImg() {
		MenuClickListener listener = new MenuClickListener() {
			@Override
			public void onClick(int which) {
				switch (which) {
				case TTAlertSelect1:
					takePhoto();
					break;

				case TTAlertSelect2:
					getLocalPhoto();
					break;
				}
			}
		};

		// The returned dialog is kept in showAlert so the tap handlers can tell whether a menu is
		// already open.
		showAlert = DialogHelper.showActionMenu(this,
				getResources().getString(R.string.dialog_title_choose_img),
				getResources().getStringArray(R.array.choose_picture_item),
				null, listener);
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Without a Shop there is nothing to compare, so back closes at once.
			if (vo != null) {
				String newName = nameEdit.getText().toString();
				String oldName = null;
				String oldImage = null;
				String newImage = null;
				if (vo != null) {
					 oldName = vo.getName();
					 oldImage = vo.getCover();
				}
				// Same check as the "返回" label: name and cover are compared with the Shop's
				// values, and a new image counts only through sinImageUrl.
				if (logoFlag) {
					newImage = sinImageUrl;
				}else {
					newImage = oldImage;
				}
				boolean sameName = isSameText(newName,oldName);
				boolean samePhoto =  isSameText(oldImage,newImage);;
				
				if (sameName && samePhoto) {
					finish();
				} else {
					Builder builder = new AlertDialog.Builder(MeipuShopMsgactivity.this);
					builder.setTitle(R.string.notice_info)
							.setMessage("新内容尚未保存，确定放弃更改吗？")
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
									overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
								
								}
							})
							.setNegativeButton(R.string.cancel,
									null).create().show();
					return false;
				}
			} else {
				finish();
			}
			return true;
		}
		return false;
	}
}
