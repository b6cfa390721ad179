/*
 * Clears the shop screen's cached phone picker when it closes, so the next call tap builds a fresh
 * dialog from the current numbers.
 */
package com.hs.business_circle.fragment;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final ShopDetailFragment fragment;

    DialogDismissListener(ShopDetailFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.phoneDialog = null;
    }
}
