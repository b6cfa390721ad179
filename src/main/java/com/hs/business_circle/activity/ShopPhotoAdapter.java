/*
 * Gallery adapter that reads MobileShopSettingActivity.photoUrls directly, so any change to that
 * list shows once the adapter is refreshed. getCount also toggles the no-image label, and getView
 * loads each thumbnail through the activity's loadImage.
 */
package com.hs.business_circle.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hs.business_circle.R;
import com.hs.business_circle.netconfig.NetworkConstants;

/**
 * 店铺照片管理的gallery的adapter
 * 
 */
public class ShopPhotoAdapter extends BaseAdapter
{
    final MobileShopSettingActivity outer;

    public ShopPhotoAdapter(MobileShopSettingActivity activity)
    {
        outer = activity;
    }

    @Override
    public int getCount()
    {
        // photoUrls must not be null here. Each count query also shows the no-image text when the
        // list is empty and hides it otherwise.
        if (outer.photoUrls.size() > 0)
        {
            outer.noImageText.setVisibility(View.GONE);
        } else
        {
            outer.noImageText.setVisibility(View.VISIBLE);
        }

        return outer.photoUrls.size();
    }

    @Override
    public Object getItem(int position)
    {
        return outer.photoUrls.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        String url = (String) outer.photoUrls.get(position);

        // 用来保存子控件的引用
        PhotoViewHolder holder = new PhotoViewHolder(this);
        // A new row is inflated on each call, and the holder is stored as the row's tag.
        View view = outer.inflater.inflate(R.layout.mobile_photo_item, null);
        holder.photo = (ImageView)view.findViewById(R.id.my_photo);

        view.setTag(holder);

        if (url != null && !"".equals(url))
        {
            // Both branches append "!wh1" to the address, and relative paths also get the
            // RC_UPYUN_HTTP prefix. A null or empty entry leaves the inflated image as it is.
            if (url.startsWith("http"))
            {
                outer.loadImage(url + "!wh1", holder.photo);
            } else
            {
                outer.loadImage(NetworkConstants.RC_UPYUN_HTTP + "/" + url + "!wh1", holder.photo);
            }
        }

        return view;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    private int selection = 0;
}
