/*
 * Fills in the delivery form of the order-entry screen from a popup list tap. It sets the shown
 * text, the delivery mode and the selected company in the activity's fields, and shows or hides
 * the company, number and highlight views to match. The mode and company it writes are what
 * SendGoodsClickListener checks on submit.
 */
package com.hs.business_circle.activity;

import android.view.View;
import android.widget.AdapterView;

import com.hs.business_circle.R;
import com.hs.business_circle.util.DialogForPopwindow;

/**
 * One listener for two lists: listType 1 is the delivery styles, any other value the companies;
 * position indexes that list's array.
 */
class DeliveryItemClickListener implements AdapterView.OnItemClickListener {

    private final int listType;
    private final DialogForPopwindow popupDialog;
    final OrderDetailEnterActivity activity;

    DeliveryItemClickListener(OrderDetailEnterActivity orderdetailenteractivity, int type, DialogForPopwindow libdialogforpopwindow) {
        activity = orderdetailenteractivity;
        listType = type;
        popupDialog = libdialogforpopwindow;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long id) {
        // Style list: matching is done on the tapped label text. Labels that match neither known
        // text only update the shown style.
        if (listType == 1) {
            activity.sendStyleView.setText(activity.sendStyles[position]);
            if ("\u81ea\u9009\u7269\u6d41".equals(activity.sendStyles[position])) {
                // Mode 1 means a company is chosen and, in most cases, a tracking number is
                // entered.
                activity.defaultDelivery = 1;
                activity.companyLayout.setVisibility(View.VISIBLE);
                activity.textLayout.setVisibility(View.VISIBLE);
                // If the company already chosen is the one that needs no number, the number row
                // stays hidden.
                if (activity.orderSource != null && "\u81ea\u8425\u5feb\u9012".equals(activity.orderSource)) {
                    activity.textLayout.setVisibility(View.GONE);
                } else {
                    activity.textLayout.setVisibility(View.VISIBLE);
                }
            } else if ("\u65e0\u9700\u7269\u6d41".equals(activity.sendStyles[position])) {
                // Mode 2 needs no company or number, so the number is cleared and the error
                // highlight is reset to the normal background.
                activity.defaultDelivery = 2;
                activity.companyLayout.setVisibility(View.GONE);
                activity.textLayout.setVisibility(View.GONE);
                activity.expressNumEdit.setText("");
                activity.spBackground.setVisibility(View.GONE);
                activity.textLayout.setBackgroundResource(R.drawable.item_backgroud);
            }
        } else {
            activity.companyView.setText(activity.companies[position]);
            activity.spBackground.setVisibility(View.GONE);
            // The chosen company is stored as orderSource, which the submit handler validates.
            activity.orderSource = activity.companies[position];
            // This company needs no tracking number, so the field is hidden and cleared and its
            // red background is reset.
            if ("\u81ea\u8425\u5feb\u9012".equals(activity.companies[position])) {
                activity.expressNumEdit.setVisibility(View.GONE);
                activity.expressNumEdit.setText("");
                activity.textLayout.setBackgroundResource(R.drawable.item_backgroud);
            } else {
                if (activity.otherCompany.equals(activity.companies[position])) {
                    // The list popup is closed before the popup for typing a company name opens.
                    popupDialog.dismiss();
                    activity.textLayout.setVisibility(View.VISIBLE);
                    activity.showKuaidiPopup();
                } else {
                    activity.textLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // Reached on every path, so the list popup closes after any tap.
        popupDialog.dismiss();
    }
}
