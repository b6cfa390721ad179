/*
 * Transfer button handler. With at least one selected item, it shows a "正在传输商品" loading dialog and
 * posts -1000 after 2000 ms, which makes PickListHandler call copyGoods. With none selected, it
 * only shows a toast.
 */
package com.hs.business_circle.activity;

import android.view.View;

/**传输确定按钮**/
class PickListTransferClickListener implements View.OnClickListener {
    
    final PickListActivity activity;

    PickListTransferClickListener(PickListActivity pickListActivity) {
        activity = pickListActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedIds == null || activity.selectedIds.isEmpty()) {
        	activity.toast("请选择商品");
            return;
        }
        activity.dialog = activity.createLoadingDialog("正在传输商品", activity);
        activity.dialog.show();
        activity.handler.sendEmptyMessageDelayed(-1000, 2000);
    }
}
