/*
 * Decodes the image at a reduced size, shows it in a fixed-aspect crop view, and on the right
 * header button scales the crop to a fixed width and publishes it. onCreate clears both result
 * holders to mode -1 before anything else, so every exit except a successful crop leaves -1.
 * setMode keeps the crop frame's aspect and the two buttons' colours in step, and onClick reads
 * the same mode field to choose the output height.
 */
package com.hs.path.photoview.sample;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.activity.BaseActivity;
import com.hs.business_circle.crop.CropImageView;
import com.hs.path.photoview.CropResult;
import com.hs.path.photoview.PhotoViewState;

/**
 * Crops the image at extra "filePath" to a 2:1 frame (mode 0) or, unless extra "sigleC" is set, a
 * square one (mode 1). "OK" leaves the result, 640 px wide, in PhotoViewState and CropResult with
 * its mode; leaving otherwise leaves mode -1 there.
 */
public class SimpleSampleActivity extends BaseActivity implements View.OnClickListener {
	/** Longest side the image is decoded at. */
	private static final int MAX_SIDE = 2048;
	/**
	 * Every saved crop has this width; only its height depends on the mode.
	 */
	private static final int OUT_WIDTH = 640;

	private CropImageView cropView;
	private TextView wideButton;
	private TextView squareButton;
	private int mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_crop);
		// Cleared first, so a cancel, a back press or a null crop all leave mode -1 in both
		// holders.
		PhotoViewState.set(null, -1);
		CropResult.set(null, -1);
		setMeipuHeardView();
		meipuLeftTv.setText("取消");
		meipuRightTv.setText("确定");
		meipuTitle.setText("图片裁剪");
		meipuLeftTv.setOnClickListener(this);
		meipuRightTv.setOnClickListener(this);
		cropView = (CropImageView) findViewById(R.id.CropImageView);
		wideButton = (TextView) findViewById(R.id.crop_wide);
		squareButton = (TextView) findViewById(R.id.crop_square);
		wideButton.setOnClickListener(this);
		squareButton.setOnClickListener(this);
		// Only the mode row is hidden; mode 0 is still set below, so a single-choice crop is
		// always 2:1.
		if (getIntent().getBooleanExtra("sigleC", false)) {
			findViewById(R.id.crop_modes).setVisibility(View.GONE);
		}
		cropView.setFixedAspectRatio(true);
		// Set before the bitmap goes in, so the frame starts at 2:1 and the wide button shows as
		// chosen.
		setMode(0);
		cropView.setImageBitmap(decode(getIntent().getStringExtra("filePath")));
	}

	private static Bitmap decode(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Doubles the sample until the longer side, divided with integer division, fits. A
		// 5000x3000 image gives 5000, then 2500, then 1250, so it is decoded at 1/4.
		while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		// Fresh options, so inJustDecodeBounds is off and the second decode returns pixels.
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	private void setMode(int newMode) {
		mode = newMode;
		cropView.setAspectRatio(mode == 1 ? 1 : 2, 1);
		wideButton.setTextColor(getResources().getColor(mode == 0 ? R.color.header_bg : R.color.text_main));
		squareButton.setTextColor(getResources().getColor(mode == 1 ? R.color.header_bg : R.color.text_main));
	}

	@Override
	public void onClick(View v) {
		if (v == wideButton) {
			setMode(0);
		} else if (v == squareButton) {
			setMode(1);
		} else if (v == meipuRightTv) {
			Bitmap cropped = cropView.getCroppedImage();
			if (cropped != null) {
				// Mode 1 gives 640x640 and mode 0 gives 640x320, whatever size the crop itself
				// had.
				int height = mode == 1 ? OUT_WIDTH : OUT_WIDTH / 2;
				Bitmap out = Bitmap.createScaledBitmap(cropped, OUT_WIDTH, height, true);
				PhotoViewState.set(out, mode);
				CropResult.set(out, mode);
				setResult(RESULT_OK);
			}
			// Finishes even when getCroppedImage returns null; then no result is stored and
			// RESULT_OK is not set.
			finish();
		} else {
			finish();
		}
	}
}
