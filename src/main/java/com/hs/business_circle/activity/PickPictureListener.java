package com.hs.business_circle.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.hs.business_circle.dialog.MenuClickListener;

import java.io.File;

/**
 * Source of a new shop logo chosen in the action menu: index 0 takes a photo (request 101, which
 * then crops it), index 1 picks one from the gallery and crops it at once (request 100). Both
 * write the square crop into tempFile, the file that request 100 uploads.
 */
class PickPictureListener implements MenuClickListener {
	final MobileShopSettingActivity activity;

	PickPictureListener(MobileShopSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int index) {
		activity.tempFileTag = String.valueOf(System.currentTimeMillis());
		activity.tempFile = new File("/mnt/sdcard/tmp_pic_user_" + activity.tempFileTag + ".jpg");
		Uri output = Uri.fromFile(activity.tempFile);
		switch (index) {
		case 0:
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, output);
			activity.startActivityForResult(camera, 101);
			break;
		case 1:
			Intent pick = new Intent(Intent.ACTION_PICK);
			pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			pick.putExtra("crop", "true");
			pick.putExtra("aspectX", 1);
			pick.putExtra("aspectY", 1);
			pick.putExtra("outputX", activity.outputSize);
			pick.putExtra("outputY", activity.outputSize);
			pick.putExtra("output", output);
			activity.startActivityForResult(pick, 100);
			break;
		default:
			break;
		}
	}
}
