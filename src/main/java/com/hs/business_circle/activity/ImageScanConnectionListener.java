/*
 * Media scanner client that scans the owner's pending image path as a JPEG once the connection is
 * up. It disconnects the owner's scanner when that scan completes.
 */
package com.hs.business_circle.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ImageScanConnectionListener implements MediaScannerConnection.MediaScannerConnectionClient {

	final BaseActivity owner;

	ImageScanConnectionListener(BaseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onMediaScannerConnected() {
		if (owner.imgPath != null) {
			owner.msc.scanFile(owner.imgPath, "image/jpeg");
		}
		// The path is cleared even when it was null, so a later connection won't scan the same
		// file again.
		owner.imgPath = null;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		owner.msc.disconnect();
	}
}
