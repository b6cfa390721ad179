/*
 * Clear-and-leave handler for the pick list screen. It empties the in-memory pickList and
 * overwrites the stored "picklist" entry with an empty list. It then closes the screen with the
 * slide-left-in, slide-right-out animation.
 */
package com.hs.business_circle.activity;

import android.util.Log;
import android.view.View;

import com.hs.business_circle.R;
import com.hs.business_circle.entities.BatchShareVo;
import com.hs.business_circle.util.Utills;

import java.util.ArrayList;

class PickListClearClickListener implements View.OnClickListener {
    
    final PickListActivity activity;

    PickListClearClickListener(PickListActivity pickListActivity) {
        activity = pickListActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.pickList != null && !activity.pickList.isEmpty()){
            Log.i("info", "goodsListVos--------------size" + activity.pickList.size());
        	activity.pickList.clear();
        }
        // The save runs even when pickList was already null or empty, so the stored list is always
        // emptied before the screen closes.
        Utills.saveObj(new ArrayList<BatchShareVo>(), activity, "picklist");
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
