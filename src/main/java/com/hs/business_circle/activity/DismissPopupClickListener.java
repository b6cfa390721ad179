/*
 * Closes the popup dialog it was built with and nothing else. The activity reference it stores is
 * never read in onClick.
 */
package com.hs.business_circle.activity;

import android.view.View;

import com.hs.business_circle.util.DialogForPopwindow;

class DismissPopupClickListener implements View.OnClickListener {

  final OrderDetailEnterActivity activity;
  private final DialogForPopwindow dialog;

  DismissPopupClickListener(OrderDetailEnterActivity orderDetailEnterActivity,
                            DialogForPopwindow dialogForPopwindow) {
    activity = orderDetailEnterActivity;
    dialog = dialogForPopwindow;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
