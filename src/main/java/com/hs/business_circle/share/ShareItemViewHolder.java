/*
 * Caches a share row's icon and label views so ShareItemAdapter can rebind recycled rows without
 * looking them up again.
 */
package com.hs.business_circle.share;

import android.widget.ImageView;
import android.widget.TextView;

class ShareItemViewHolder{
	final SharePopupWindow popup;
	ShareItemViewHolder(SharePopupWindow popup){
		this.popup=popup;
	}
	ImageView icon;
	TextView label;
}
