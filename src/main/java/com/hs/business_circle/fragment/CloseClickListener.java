/*
 * Click handler for GalleryFragment's header left button that finishes the hosting activity
 * without setting a result.
 */
package com.hs.business_circle.fragment;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {
    final GalleryFragment fragment;

    CloseClickListener(GalleryFragment galleryFragment) {
        fragment = galleryFragment;
    }

    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
