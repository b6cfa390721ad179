/*
 * Holds the four views of one batch-share row, so BatchShareAdapter looks them up once at
 * inflation and reuses them from the view tag.
 */
package com.hs.business_circle.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class BatchShareHolder
{
    final BatchShareActivity activity;

    BatchShareHolder(BatchShareActivity activity)
    {
        super();
        this.activity = activity;
    }

    CheckBox checkBox;
    TextView goodsName;
    TextView shopName;
    ImageView image;
}
