/*
 * Toggles an item's checked state when a row is tapped and keeps the "已选商品 n/10" counter in step,
 * with at most 10 rows selected. Selected positions go into activity.selectedIds, which
 * PickListTransferClickListener checks before a transfer. An eleventh pick opens the most_notice
 * dialog as activity.loadingDialog, which NoticeCloseClickListener closes, and the pick is undone.
 */
package com.hs.business_circle.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.entities.BatchShareVo;
import com.hs.business_circle.util.DialogForPopwindow;

class PickListItemClickListener implements AdapterView.OnItemClickListener {
    
    final PickListActivity activity;
    /**
     * Running count of checked rows kept alongside selectedIds; it belongs to this listener
     * instance and starts at 0.
     */
    private int selectedCount;

    PickListItemClickListener(PickListActivity pickListActivity) {
        activity = pickListActivity;
    }


    @Override
    public void onItemClick(AdapterView parent, View view,
                            int position, long id) {
        Object listItem = activity.shareListView.getItemAtPosition(position);
        if (listItem != null) {
            BatchShareVo vo = (BatchShareVo) listItem;
            // The item is flipped and the list redrawn first, so the tests below see the new
            // state.
            vo.setChecked(!vo.isChecked());
            activity.adapter.notifyDataSetChanged();
            // A newly checked row counts only if its position is not yet stored; otherwise the
            // else branch removes the position and lowers the count.
            if (vo.isChecked() &&
                    !activity.selectedIds.contains(position)) {
                selectedCount++;
                // Example: with 10 rows chosen, an 11th tap makes the count 11, fails this test,
                // shows the limit dialog, unticks the row and drops the count back to 10.
                if (selectedCount <= 10){
                	activity.selectedIds.add(Integer.valueOf(position));
                	activity.noticeView.setText("已选商品"+ selectedCount  +"/10");
                } else {
                	
                	activity.loadingDialog = new DialogForPopwindow(activity, R.style.MaxDialog, R.layout.most_notice);
                	TextView close = (TextView) activity.loadingDialog.findViewById(R.id.btn_close_notice);
                	close.setBackgroundResource(R.drawable.close_dialog_selector);
                	close.setOnClickListener(new NoticeCloseClickListener(this));
                	activity.loadingDialog.show();
                	vo.setChecked(!vo.isChecked());
                	activity.adapter.notifyDataSetChanged();
                	
                	selectedCount--;
                	return;
                }
            } else {
                activity.selectedIds.remove(Integer.valueOf(position));
                selectedCount--;
                // The count is clamped at 0 so extra unticks cannot make it negative.
                if(selectedCount <= 0){
                	selectedCount = 0;
                	activity.noticeView.setText("已选商品" + selectedCount + "/10");
                	return;
                } else {
                	activity.noticeView.setText("已选商品"+selectedCount+"/10");
                }
            }
            
            // An empty selection resets the counter text; otherwise the notice view is made
            // visible.
            if (activity.selectedIds.isEmpty()) {
            	selectedCount = 0;
            	activity.noticeView.setText("已选商品" + selectedCount + "/10");
            } else {
            	activity.noticeView.setVisibility(View.VISIBLE);
            }
        }
    }

}
