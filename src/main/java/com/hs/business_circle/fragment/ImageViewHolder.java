/*
 * Holds one grid cell's ImageView; ShopImageAdapter stores it as the cell's tag for reuse.
 */
package com.hs.business_circle.fragment;

import android.widget.ImageView;

class ImageViewHolder {


    final ShopDetailFragment fragment;

    ImageView imageView;

    ImageViewHolder(ShopDetailFragment fragment) {
        this.fragment = fragment;
    }

}
