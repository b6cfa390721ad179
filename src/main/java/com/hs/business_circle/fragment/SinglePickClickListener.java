/*
 * Grid item listener for GalleryFragment's single-pick mode that returns the tapped image's path
 * to the calling activity and closes the picker.
 */
package com.hs.business_circle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hs.business_circle.entities.CustomGallery;

class SinglePickClickListener implements android.widget.AdapterView.OnItemClickListener {
    final GalleryFragment fragment;

    SinglePickClickListener(GalleryFragment galleryFragment) {
        fragment = galleryFragment;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        CustomGallery gallery = fragment.adapter.getGallery(position);
        // The path travels as the single_path extra with RESULT_OK; setResult has to come before
        // finish for the caller to receive it.
        Intent intent = (new Intent()).putExtra("single_path", gallery.sdcardPath);
        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        fragment.getActivity().finish();
    }
}
