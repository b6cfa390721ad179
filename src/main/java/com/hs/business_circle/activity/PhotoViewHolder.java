/*
 * Row holder for ShopPhotoAdapter that keeps the row's ImageView so it can be reached through the
 * view's tag.
 */
package com.hs.business_circle.activity;

import android.widget.ImageView;

class PhotoViewHolder
{
    ImageView photo;

    final ShopPhotoAdapter adapter;

    PhotoViewHolder(ShopPhotoAdapter shopphotoadapter)
    {
        adapter = shopphotoadapter;
    }
}
