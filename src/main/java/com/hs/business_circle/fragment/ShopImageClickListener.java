/*
 * Forwards a tap on a shop image cell to openImageBrowser with its grid position, which becomes
 * the starting index of the large-image browser.
 */
package com.hs.business_circle.fragment;

import android.view.View;
import android.widget.AdapterView;

class ShopImageClickListener implements AdapterView.OnItemClickListener {

    final ShopDetailFragment fragment;

    ShopImageClickListener(ShopDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        fragment.openImageBrowser(position);

    }
}
