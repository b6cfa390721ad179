/*
 * Feeds the batch-share list from the activity's batchVos, one row per entry with a checkbox,
 * goods name, shop name and shop logo. getCount, getItem and getView all read the list at call
 * time, so a list replaced by CommandResultListener2 shows on the next rebind. Rows are recycled
 * through a BatchShareHolder kept as the view tag.
 */
package com.hs.business_circle.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.entities.BatchShareVo;
import com.hs.business_circle.netconfig.NetworkConstants;

/**
 * 
 * 批量分享适配器
 * 
 *
 */
class BatchShareAdapter extends BaseAdapter
{
    final BatchShareActivity activity;

    BatchShareAdapter(BatchShareActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * The holder is a field rather than a local, so every getView call overwrites it; nothing
     * outside getView should rely on its value.
     */
    BatchShareHolder holder = null;

    @Override
    public int getCount()
    {
        return activity.batchVos.size();
    }

    @Override
    public Object getItem(int position)
    {
        return activity.batchVos.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The image is sized only when a row is first inflated, and recycled rows keep that size.
        // Example: userId 720 gives a height of 120 and a width of 180.
        if (convertView == null)
        {
            holder = new BatchShareHolder(activity);
            convertView = View.inflate(activity.getApplicationContext(), R.layout.batch_share_item, null);

            holder.checkBox = (CheckBox) convertView.findViewById(R.id.share_batch_cb);
            holder.goodsName = (TextView) convertView.findViewById(R.id.share_goods_tv);
            holder.shopName = (TextView) convertView.findViewById(R.id.share_shop_tv);
            holder.image = (ImageView) convertView.findViewById(R.id.share_img_iv);
            holder.image.getLayoutParams().height = activity.userId / 6;
            holder.image.getLayoutParams().width = activity.userId / 4;
            convertView.setTag(holder);
        }
        else
        {
            holder = (BatchShareHolder) convertView.getTag();
        }

        // The checkbox state is reapplied from the entry on every call, so a recycled row never
        // keeps another entry's check.
        BatchShareVo vo = (BatchShareVo) activity.batchVos.get(position);
        holder.checkBox.setChecked(vo.isChecked());
        holder.shopName.setText(vo.getShopName());
        holder.goodsName.setText(vo.getGoodsName());
        // The logo URL is the constant prefix, then the entry's shop logo, then a fixed suffix.
        activity.imageLoader.displayImage(NetworkConstants.RC_UPYUN_HTTP + vo.getShopLogo() + "!wh5", holder.image, activity.displayOptions);
        return convertView;
    }
}
