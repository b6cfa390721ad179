/*
 * Holds the four child views of one pick list row so that PickListAdapter can rebind a reused row
 * without looking them up again.
 */
package com.hs.business_circle.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class PickListViewHolder {
    
    final PickListActivity activity;
    CheckBox checkBox;
    TextView goodsNameView;
    TextView shopNameView;
    ImageView imageView;
    
    PickListViewHolder (PickListActivity pickListActivity) {
        activity = pickListActivity;
    }
}
