/*
 * Confirms a courier company name typed into the popup's edit field. A non-blank name is copied
 * into the activity's company view, the soft input is shown and the popup closes. Otherwise a
 * prompt toast appears and the popup stays open.
 */
package com.hs.business_circle.activity;

import android.view.View;

import com.hs.business_circle.util.DialogForPopwindow;
import com.hs.business_circle.util.StringUtil;

class CourierNameConfirmListener implements View.OnClickListener {

  final OrderDetailEnterActivity activity;
  private final DialogForPopwindow dialog;

  CourierNameConfirmListener(OrderDetailEnterActivity orderDetailEnterActivity,
                             DialogForPopwindow dialogForPopwindow) {
    activity = orderDetailEnterActivity;
    dialog = dialogForPopwindow;
  }

  @Override
  public void onClick(View v) {
    String companyName = activity.kuaidiEdit.getText().toString();
    // The trim check also rejects input made only of spaces, so "   " never replaces the company
    // text.
    if (!StringUtil.isEmpty(companyName) &&
            !companyName.trim().equals("")){
      activity.companyView.setText(companyName);
      activity.showSoftInput();
      dialog.dismiss();
    } else {
      activity.toast("请输入快递公司名称");
    }
  }
}
