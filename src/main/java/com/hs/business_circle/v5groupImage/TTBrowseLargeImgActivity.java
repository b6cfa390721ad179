/*
 * Full-screen pager for browsing a list of large images, starting at the position passed in the
 * launching intent, with save and back buttons. The image list comes from a static field, which
 * must be set before onCreate builds the adapter. Saving writes a bitmap under the photos path and
 * then connects the media scanner, and MediaScanListener scans savedPath once connected.
 */
package com.hs.business_circle.v5groupImage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.v5group.netimpl.ResourceModule;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class TTBrowseLargeImgActivity extends Activity{
	
	public static List images;

	private ImageView saveButton;//保存按钮

	private ImageView backButton;//返回按钮

	MyViewPager viewPager;

	private ImagePagerAdapter pagerAdapter;
	
	int index;//当前图片在麦子中的顺序位置
	
	int screenWidth;//屏幕宽度
	
	int screenHeight;//屏幕高度
	
	TextView imageNumber;

	ImageDownloadTask downloadTask;

	
	private void initViews(){
		saveButton = (ImageView) findViewById(R.id.iv_save_btn_s);
		saveButton.setOnClickListener(new SaveClickListener(this));
		
		backButton = (ImageView) findViewById(R.id.iv_back_btn_s);
		backButton.setOnClickListener(new BackClickListener(this));

	}
	
	
	/**
	 * Pending path handed to MediaScanListener, which clears it after starting the scan.
	 */
	String savedPath = null;
	/**
	 * Created at construction with this activity as context; each save calls connect again.
	 */
	final MediaScannerConnection mediaScanner = new MediaScannerConnection(
			this, new MediaScanListener(this));

	

	// 扫描保存的文件
	private void scanSavedFile(String savePath) {
		savedPath = savePath;
		mediaScanner.connect();
	}

	final void saveBitmap(String imgName, Bitmap pBitmap) {
		String savePath = ResourceModule.getPhotosPath() + imgName;
		Log.i("saveBitmap","bit man  "+savePath );
		File file = new File(savePath);
		 FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
				 // PNG is lossless, so the quality argument 100 has no effect.
				 pBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

			} catch (FileNotFoundException e) {

			} finally {
				if (fos != null) {
					try {
						fos.flush();
						fos.close();
						// The scan runs only when the stream was opened and then flushed and
						// closed without an IOException.
						scanSavedFile(savePath);

					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

	}

	
	private void initScreenSize(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
	}
	
	@Override
	public void finish() {
		if(images != null && images.isEmpty()){
			images.clear();
			images = null;
		}
		super.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置为无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ttbrowse_largeimg_activity);

		imageNumber = (TextView) findViewById(R.id.image_number);
		
		initScreenSize();
		index = getIntent().getIntExtra("index", 0);
		
		viewPager = (MyViewPager) findViewById(R.id.myViewPager);
		pagerAdapter = new ImagePagerAdapter(
				TTBrowseLargeImgActivity.this, images);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(index);
		if(images != null && !images.isEmpty()){
			// Shows a one-based counter, e.g. index 2 of 10 images reads 3/10.
			imageNumber.setText((index+1)+"/"+images.size());
		}

		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		
		initViews();
	}

}
