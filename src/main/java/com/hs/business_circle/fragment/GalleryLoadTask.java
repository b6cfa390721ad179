/*
 * Runnable posted to GalleryFragment's handler that fills the fragment's adapter with the items
 * built from its path list.
 */
package com.hs.business_circle.fragment;

class GalleryLoadTask implements Runnable {
    final GalleryLoadThread thread;

    GalleryLoadTask(GalleryLoadThread galleryLoadThread) {
        thread = galleryLoadThread;
    }

    public void run() {
        thread.fragment.adapter.setGalleries(thread.fragment.buildGalleryItems());
    }
}
