package com.hs.path.photoview.myview;

import android.view.View;

/**
 * Told of a single tap on the photo shown by a MyPhotoView; x and y are the tap's place within
 * the shown photo, from 0 to 1 across and down.
 */
public interface OnPhotoTapListener {

	void onPhotoTap(View view, float x, float y);
}
