/*
 * Grid adapter over the shop's image paths, sized for three cells per row, with each cell loaded
 * through the shared ImageLoader using the fragment's imageOptions.
 */
package com.hs.business_circle.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.netconfig.NetworkConstants;

class ShopImageAdapter extends BaseAdapter {

    final ShopDetailFragment fragment;

    String[] images;

    public ShopImageAdapter(ShopDetailFragment fragment) {
        this.fragment = fragment;
        // The count comes from this snapshot, but getView reads fragment.shop again, so the two
        // must stay in step while the adapter is attached.
        images = fragment.shop.getImages();
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.length;
    }

    @Override
    public Object getItem(int position) {
        return images == null ? null : images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder h = null;
        View imageView = null;
        if (convertView == null) {
            h = new ImageViewHolder(fragment);
            imageView = fragment.inflater.inflate(
                    R.layout.shop_detail_gridview_item, null);
            h.imageView = (ImageView) imageView.findViewById(R.id.imageview);

            // Example: screenWidth 720, paddings 10 each and spacing 8 give (720 - 20 - 16) / 3 =
            // 228 px.
            int width = (BCApplication.getInstance().screenWidth
                    - fragment.iconGrid.getPaddingLeft()
                    - fragment.iconGrid.getPaddingRight() - 2 * fragment.gridSpacing) / 3;

            // Height uses its own formula; for screenWidth 720 it is (720 - 24) / 3 = 232 px.
            int height = (BCApplication.getInstance().screenWidth - 24) / 3;
            h.imageView.getLayoutParams().width = width;
            h.imageView.getLayoutParams().height = height;
            // The holder is stored as the tag, so a recycled cell skips inflation and the view
            // lookup.
            imageView.setTag(h);
        } else {
            imageView = convertView;
            h = (ImageViewHolder) imageView.getTag();
        }

        fragment.imageLoader.displayImage(
                NetworkConstants.RC_UPYUN_HTTP
                        + fragment.shop.getImages()[position] + "!wh1", h.imageView,
                fragment.imageOptions);
        return imageView;
    }
}
