/*
 * Backs the popup's list of share entries with popup.shareImages, showing each ShareVo's icon
 * resource and name. Rows are inflated from pictorial_share_item only when no view is recycled.
 * Later they are rebound through the ShareItemViewHolder kept in the view's tag.
 */
package com.hs.business_circle.share;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.entities.ShareVo;

class  ShareItemAdapter extends BaseAdapter{
	final SharePopupWindow popup;
	
	ShareItemAdapter(SharePopupWindow popup){
		this.popup=popup;
	}

	@Override
	public int getCount() {
		return popup.shareImages.size();
	}

	@Override
	public Object getItem(int position) {
		return popup.shareImages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot, not the entry, if shareImages
		// is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareItemViewHolder holder;
		// The findViewById lookups happen only for a newly inflated row; a recycled row gets its
		// holder back from the tag.
		if(convertView==null){
			holder=new ShareItemViewHolder(popup);
			convertView=popup.layoutInflater.inflate(R.layout.pictorial_share_item, null);
			holder.icon=(ImageView) convertView.findViewById(R.id.share_icon);
			holder.label=(TextView) convertView.findViewById(R.id.share_name);
			convertView.setTag(holder);
		}else{
			holder=(ShareItemViewHolder) convertView.getTag();
		}
		holder.icon.setImageResource(((ShareVo) popup.shareImages.get(position)).icon);
		holder.label.setText(((ShareVo) popup.shareImages.get(position)).name);
		return convertView;
	}
}
