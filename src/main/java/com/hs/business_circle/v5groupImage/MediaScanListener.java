/*
 * Bridges the activity's media scanner to its saved file. When the connection opens it scans the
 * pending path and clears it, and it disconnects once scanning finishes.
 */
package com.hs.business_circle.v5groupImage;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
	final TTBrowseLargeImgActivity activity;

	MediaScanListener(TTBrowseLargeImgActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onMediaScannerConnected() {
		if (activity.savedPath != null) {
			activity.mediaScanner.scanFile(activity.savedPath, "image/jpeg");
		}
		activity.savedPath = null;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		activity.mediaScanner.disconnect();
	}

}
