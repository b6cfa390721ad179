/*
 * Shows the activity's shareItems as share targets, each row showing the icon resource and name of
 * a ShareVo. The list is read at call time, and recycled rows are reused through a ShareIconHolder
 * kept in the view tag.
 */
package com.hs.business_circle.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.entities.ShareVo;

/**
 * 
 * 分享图标适配器
 * 
 * 
 */
class ShareIconAdapter extends BaseAdapter
{
    final BatchShareActivity activity;

    ShareIconAdapter(BatchShareActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        return activity.shareItems.size();
    }

    @Override
    public Object getItem(int position)
    {
        return activity.shareItems.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A local holder, unlike BatchShareAdapter's field, so each call works on its own
        // reference.
        ShareIconHolder holder = null;
        if (convertView == null)
        {
            holder = new ShareIconHolder(activity);
            convertView = View.inflate(activity.getApplicationContext(), R.layout.pictorial_share_item, null);

            holder.icon = (ImageView) convertView.findViewById(R.id.share_icon);
            holder.label = (TextView) convertView.findViewById(R.id.share_name);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ShareIconHolder) convertView.getTag();
        }

        // icon is a drawable resource id, so it is set directly. Both views are reapplied on each
        // call so a recycled row shows its current item.
        holder.icon.setImageResource(((ShareVo) activity.shareItems.get(position)).icon);
        holder.label.setText(((ShareVo) activity.shareItems.get(position)).name);

        return convertView;
    }
}
