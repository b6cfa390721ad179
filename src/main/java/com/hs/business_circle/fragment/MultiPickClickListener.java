package com.hs.business_circle.fragment;

import android.view.View;
import android.widget.AdapterView;

class MultiPickClickListener implements android.widget.AdapterView.OnItemClickListener {
    final GalleryFragment fragment;

    MultiPickClickListener(GalleryFragment galleryfragment) {
        fragment = galleryfragment;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        fragment.adapter.toggleSelection(view, i);
    }
}
