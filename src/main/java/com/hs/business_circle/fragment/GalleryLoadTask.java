package com.hs.business_circle.fragment;

class GalleryLoadTask implements Runnable {
    final GalleryLoadThread thread;

    GalleryLoadTask(GalleryLoadThread galleryloadthread) {
        thread = galleryloadthread;
    }

    public void run() {
        thread.fragment.adapter.setGalleries(thread.fragment.buildGalleryItems());
    }
}
