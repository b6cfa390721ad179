/*
 * Keeps the icon and label views of one share-target row for reuse from the view tag.
 */
package com.hs.business_circle.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ShareIconHolder
{
    final BatchShareActivity activity;

    ShareIconHolder(BatchShareActivity activity)
    {
        super();
        this.activity = activity;
    }

    ImageView icon;
    TextView label;
}
