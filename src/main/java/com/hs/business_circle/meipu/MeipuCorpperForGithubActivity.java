/*
 * Shows the image named by the "image" intent extra in a CropImageView locked to a 100:50 aspect
 * ratio. Tapping the confirm text writes the cropped bitmap as a PNG to the root of external
 * storage. It then returns that file's full path to the caller in the "photoName" extra with
 * RESULT_OK. If storage is not mounted or the file is not written, the activity stays open; Cancel
 * finishes without setting a result. The ratio fields are saved and restored across recreation,
 * and every TextView under the root layout gets the Roboto Thin typeface.
 */
package com.hs.business_circle.meipu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.activity.BaseActivity;
import com.hs.business_circle.crop.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片并保存到SD卡
 */
public class MeipuCorpperForGithubActivity extends BaseActivity {

	/**
	 * 默认裁剪图片的比例
	 */
	private final static int DEFAULT_ASPECT_RATIO_VALUES = 100;

	private static final int ROTATE_NINETY_DEGREES = 50;

	/**
	 * 保存当前 AspectRatioX
	 */
	private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";

	/**
	 * 保存当前 AspectRatioY
	 */
	private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";

	CropImageView cropImageView;
	Bitmap croppedImage;
	String imageUrl;
	/**
	 * 当前AspectRatioX
	 */
	private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;

	/**
	 * 当前AspectRatioY
	 */
	private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;

	private static final int ON_TOUCH = 1;

	/**
	 * 取SD卡路径
	 *
	 * @return
	 */
	public static File getSDPath() {
		// Returns null when storage is not mounted, after showing a toast, so callers must handle
		// a null directory.
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
		} else {
			Toast.makeText(BCApplication.getInstance(), "SD卡不存在", Toast.LENGTH_LONG).show();
		}
		return sdDir;
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_test);

		setMeipuHeardView();

		meipuLeftTv.setText("取消");
		meipuRightTv.setText("确定");
		meipuTitle.setText("图片裁剪");

		meipuLeftTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		meipuRightTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap bitmap = cropImageView.getCroppedImage();
				File sdDir = getSDPath();
				// Concatenation yields the directory's path string; a missing directory becomes
				// "", which sends the code into the empty branch below.
				String path = sdDir == null ? "" : "" + sdDir;
				// When storage is missing nothing is saved and the activity stays open.
				if (path == null || "".equals(path)) {
				} else {
					// The name is the current wall-clock time in milliseconds, e.g.
					// "1700000000000.png". saveBitmap first deletes any file with that name.
					String photoName = System.currentTimeMillis() + ".png";
					saveBitmap(bitmap, path + "/", photoName);
					// saveBitmap swallows write errors, so checking that the file exists is the
					// only sign it was written; without it, no result is returned.
					if (!new File(path + "/", photoName).exists()) {
						return;
					}
					// For example "/mnt/sdcard/1700000000000.png" is returned as the full path.
					Intent returnIntent = new Intent().putExtra("photoName", path + "/" + photoName);
					setResult(RESULT_OK, returnIntent);
					finish();
				}
			}
		});
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);

		imageUrl = getIntent().getStringExtra("image");
		Typeface typeFace = Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");
		ViewGroup root = (ViewGroup) findViewById(R.id.mylayout);
		setFont(root, typeFace);

		// The 100:100 ratio set first is superseded by the 100:50 set below, so the crop box ends
		// up twice as wide as it is tall.
		cropImageView.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES, DEFAULT_ASPECT_RATIO_VALUES);
		cropImageView.setFixedAspectRatio(true);
		// 设置裁剪比例
		mAspectRatioX = 100;
		mAspectRatioY = 50;
		cropImageView.setAspectRatio(mAspectRatioX, mAspectRatioY);
		BitmapFactory.Options option = new BitmapFactory.Options();
		// inSampleSize 2 decodes at half width and half height, so a 4000x3000 file becomes
		// 2000x1500, and the crop is taken from that reduced bitmap.
		option.inSampleSize = 2;
		// decodeFile returns null if the path cannot be decoded.
		Bitmap bitmap = BitmapFactory.decodeFile(imageUrl, option);
		cropImageView.setImageBitmap(bitmap);

	}

	/**
	 * 生存数据的恢复,主要是恢复 mAspectRatioX和mAspectRatioY
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mAspectRatioX = savedInstanceState.getInt(ASPECT_RATIO_X);
		mAspectRatioY = savedInstanceState.getInt(ASPECT_RATIO_Y);
	}

	/**
	 * 层数据的保存 ,主要是保存 mAspectRatioX和mAspectRatioY
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(ASPECT_RATIO_X, mAspectRatioX);
		outState.putInt(ASPECT_RATIO_Y, mAspectRatioY);
	}

	//保存的方法
	public void saveBitmap(Bitmap b, String path, String name) {
		Log.d("OUTPUT", "保存图片");
		// Any existing file with the same name is deleted before the new one is written.
		File f = new File(path, name);
		if (f.exists()) {
			f.delete();
		}
		try {
			FileOutputStream fos = new FileOutputStream(f);
			// PNG is lossless, so Bitmap.compress ignores the quality value 100.
			b.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			Log.d("OUTPUT", "已经保存");
		} catch (FileNotFoundException e) {
			// Exceptions are only printed, and the caller detects a failure by checking whether
			// the file exists.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void setFont(ViewGroup root, Typeface font) {
		int count = root.getChildCount();
		// Walks the tree recursively; EditText and Button are TextView subclasses, so every
		// TextView found gets the font and other ViewGroups are searched further.
		for (int i = 0; i < count; i++) {
			View v = root.getChildAt(i);
			if (v instanceof TextView || v instanceof EditText || v instanceof Button) {
				((TextView) v).setTypeface(font);
			} else if (v instanceof ViewGroup)
				setFont((ViewGroup) v, font);
		}
	}
}
