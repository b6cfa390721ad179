/*
 * Makes the search field's text cursor visible when the bound view is clicked; this listener never
 * hides the cursor again.
 */
package com.hs.business_circle.activity;

import android.view.View;

class SearchCursorClickListener implements View.OnClickListener {
    
    final SearchActivity activity;

    SearchCursorClickListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }
    
    @Override
    public void onClick(View v) {
        activity.searchEdit.setCursorVisible(true);
    }

}
