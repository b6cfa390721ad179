/*
 * Click handler that finishes the activity hosting a GalleryFragment; GalleryFragment attaches it
 * to its header's right button.
 */
package com.hs.business_circle.fragment;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
    final GalleryFragment fragment;

    CancelClickListener(GalleryFragment galleryFragment) {
        fragment = galleryFragment;
    }

    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
