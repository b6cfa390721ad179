/*
 * Drives paging and delayed redraws for the pick list. Reaching the bottom asks for the next page,
 * keyed by the last item, and each scroll state is recorded so PickListHandler can skip redraws
 * during a fling.
 */
package com.hs.business_circle.activity;

import android.widget.AbsListView;

import com.hs.business_circle.entities.BatchShareVo;

class PickListScrollListener implements AbsListView.OnScrollListener {
    
    final PickListActivity activity;

    PickListScrollListener(PickListActivity pickListActivity) {
        activity = pickListActivity;
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Paging stops once hasMore is true, and also while shop or pickList is null.
        if (activity.hasMore || activity.shop == null || activity.pickList == null){
            return;
        }
        // True when the last row is on screen; e.g. first 5 plus 6 visible equals a total of 11.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            // Pages are requested only once at least 10 items are loaded; the last item's ctime,
            // id and utime are passed to loadNextPage.
            if(activity.pickList.size() >= 10){
                String ctime = "";
                String utime = "";
                String id    = "";
                if(activity.pickList.size() > 0){
                    BatchShareVo vo = (BatchShareVo) activity.pickList.get(activity.pickList.size() - 1);
                    ctime = vo.getCtime();
                    utime = vo.getUtime();
                    id = vo.getId();
                }
                activity.loadNextPage(ctime, id, utime);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // When the list comes to rest, code 666 triggers the handler's row redraw.
        activity.pageIndex = scrollState;
        // 当不滚动时
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            activity.handler.sendEmptyMessage(666);
        }
    }
}
