/*
 * Background thread that only posts a GalleryLoadTask to the fragment's UI handler; its own looper
 * is quit before loop, so the thread ends right after posting.
 */
package com.hs.business_circle.fragment;

import android.os.Looper;

class GalleryLoadThread extends Thread {
    final GalleryFragment fragment;

    GalleryLoadThread(GalleryFragment galleryFragment) {
        fragment = galleryFragment;
    }

    public void run() {
        Looper.prepare();
        fragment.handler.post(new GalleryLoadTask(this));
        Looper.myLooper().quit();
        Looper.loop();
    }
}
