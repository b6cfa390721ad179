package com.hs.business_circle.meipu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.hs.path.photoview.CropResult;
import com.hs.path.photoview.util.ImageFileUtil;

/**
 * The 2:1 crop screen for an image given as extra "photo" (a path) or as the intent's data Uri.
 * The crop is saved as MeipuCorpperForGithubActivity does and its path returned in "photoName";
 * the bitmap is also left in CropResult (type 0, or -1 when nothing was cropped).
 */
public class MeipuImageCutActivity extends MeipuCorpperForGithubActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		CropResult.set(null, -1);
		Intent intent = getIntent();
		String path = intent.getStringExtra("photo");
		if (path == null && intent.getData() != null) {
			path = ImageFileUtil.getPathFromIntent(this, intent);
		}
		intent.putExtra("image", path);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void saveBitmap(Bitmap b, String path, String name) {
		super.saveBitmap(b, path, name);
		CropResult.set(b, 0);
	}
}
