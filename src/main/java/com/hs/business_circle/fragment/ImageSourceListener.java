package com.hs.business_circle.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.hs.business_circle.dialog.MenuClickListener;

import java.io.File;

/**
 * The avatar source menu of RegisterCheckFragment2: index 0 takes a photo into the crop file
 * (result 101, then cropped), index 1 picks and crops an image from the gallery into it (result
 * 100, then uploaded).
 */
class ImageSourceListener implements MenuClickListener {
	final RegisterCheckFragment2 fragment;

	ImageSourceListener(RegisterCheckFragment2 registerCheckFragment2) {
		this.fragment = registerCheckFragment2;
	}

	@Override
	public void onClick(int index) {
		if (index != 0 && index != 1) {
			return;
		}
		// onActivityResult uploads picDir/tmp_pic_user_<picId>.jpg, so the crop file is named so.
		fragment.picDir = Environment.getExternalStorageDirectory();
		fragment.picId = String.valueOf(System.currentTimeMillis());
		fragment.cropFile = new File(fragment.picDir, "tmp_pic_user_" + fragment.picId + ".jpg");
		Uri output = Uri.fromFile(fragment.cropFile);
		if (index == 0) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
			fragment.startActivityForResult(intent, 101);
		} else {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", fragment.avatarSize);
			intent.putExtra("outputY", fragment.avatarSize);
			intent.putExtra("output", output);
			fragment.startActivityForResult(intent, 100);
		}
	}
}
