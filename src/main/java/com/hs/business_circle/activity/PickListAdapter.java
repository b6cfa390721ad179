/*
 * Shows the activity's pickList as batch_share_item rows with a checkbox, goods name, shop name
 * and shop logo. Count and items are read straight from activity.pickList, so the activity has to
 * call notifyDataSetChanged after it changes that list. Each row's views are looked up once and
 * kept in a PickListViewHolder stored as the row's tag.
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

class PickListAdapter extends BaseAdapter {
    
    final PickListActivity activity;
    /**
     * Holds the holder of the row most recently built or rebound; it is shared across getView
     * calls, not kept per row.
     */
    PickListViewHolder holder = null;
    
    PickListAdapter (PickListActivity pickListActivity) {
        activity = pickListActivity;
    }

    @Override
    public int getCount() {
        return activity.pickList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.pickList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new PickListViewHolder(activity);
            convertView = View.inflate(activity.getApplicationContext(),
                    R.layout.batch_share_item, null);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.share_batch_cb);
            holder.goodsNameView = (TextView)convertView.findViewById(R.id.share_goods_tv);
            holder.shopNameView = (TextView)convertView.findViewById(R.id.share_shop_tv);
            holder.imageView = (ImageView)convertView.findViewById(R.id.share_img_iv);
            
            // Image size comes from pageSize by integer division: for 720 the height is 720/6 =
            // 120 and the width 720/4 = 180. It is set only when a row is first inflated.
            holder.imageView.getLayoutParams().height = activity.pageSize / 6;
            holder.imageView.getLayoutParams().width = activity.pageSize / 4;
            convertView.setTag(holder);
        } else {
            holder = (PickListViewHolder) convertView.getTag();
        }
        // Check state is restored from vo.isChecked() on every bind, so a recycled row does not
        // keep the previous item's tick.
        BatchShareVo vo = (BatchShareVo) activity.pickList.get(position);
        holder.checkBox.setChecked(vo.isChecked());
        holder.shopNameView.setText(vo.getShopName());
        // The logo URL is the RC_UPYUN_HTTP prefix, then getShopLogo(), then the "!wh5" suffix.
        holder.goodsNameView.setText(vo.getGoodsName());
        ((PickListActivity)activity).imageLoader.displayImage(
                NetworkConstants.RC_UPYUN_HTTP + vo.getShopLogo() + "!wh5",
                holder.imageView, activity.displayOptions);
        return convertView;
    }
}
