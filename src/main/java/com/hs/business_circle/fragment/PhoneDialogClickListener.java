/*
 * Dials the number picked from the shop's phone list; the item index maps into the phones array
 * the dialog was built from.
 */
package com.hs.business_circle.fragment;

import android.content.DialogInterface;

class PhoneDialogClickListener implements DialogInterface.OnClickListener {


    final ShopDetailFragment fragment;

    PhoneDialogClickListener(ShopDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dialPhone(fragment.phones[which]);
    }
}
