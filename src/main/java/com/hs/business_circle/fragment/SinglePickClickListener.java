package com.hs.business_circle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hs.business_circle.entities.CustomGallery;

class SinglePickClickListener implements android.widget.AdapterView.OnItemClickListener {
    final GalleryFragment fragment;

    SinglePickClickListener(GalleryFragment galleryfragment) {
        fragment = galleryfragment;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        CustomGallery customgallery = fragment.adapter.getGallery(i);
        Intent intent = (new Intent()).putExtra("single_path", customgallery.sdcardPath);
        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        fragment.getActivity().finish();
    }
}
