/*
 * Grid item listener for GalleryFragment's multi-pick mode; each tap passes the tapped view and
 * position to the adapter's toggleSelection and leaves the picker open.
 */
package com.hs.business_circle.fragment;

import android.view.View;
import android.widget.AdapterView;

class MultiPickClickListener implements android.widget.AdapterView.OnItemClickListener {
    final GalleryFragment fragment;

    MultiPickClickListener(GalleryFragment galleryFragment) {
        fragment = galleryFragment;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        fragment.adapter.toggleSelection(view, position);
    }
}
