/*
 * Dispatches the pick list screen's message codes. Codes 1 and 2 end a transfer, 3 ends a page
 * load, 666 redraws rows once scrolling stops, and -1000 starts the copy.
 */
package com.hs.business_circle.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;

import com.hs.business_circle.meipu.MeipuMainActivity;

class PickListHandler extends Handler {
    
    final PickListActivity activity;

    PickListHandler(PickListActivity pickListActivity) {
        activity = pickListActivity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Transfer succeeded: the main screen reloads its goods, and result 200 is set before
            // finish so the calling screen receives it.
            case 1:
                if (activity.dialog != null) {
                    activity.dialog.dismiss();
                }
                MeipuMainActivity.getInstace().updateGoods();
                activity.setResult(200);
                activity.finish();
                break;
            case 2:
                if (activity.dialog != null) {
                    activity.dialog.dismiss();
                }
                activity.toast("网络连接失败，请检查您的网络设置");
                break;
            // A page load finished: isLoading is cleared and rows are redrawn if the adapter
            // already exists.
            case 3:
                activity.isLoading = false;
                if(activity.adapter != null){
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            case 666:
                // pageIndex holds the last scroll state, so flinging skips the refresh.
                if (activity.pageIndex != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {// 非快速滑动时刷新
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            // Posted with a 2000 ms delay by PickListTransferClickListener after its loading
            // dialog is shown.
            case -1000:
                activity.copyGoods();
                break;
        }
    }
}
