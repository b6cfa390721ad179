/*
 * Checks the order-entry form on submit and posts the delivery. It branches on the delivery mode
 * set by the list handlers: mode 2 posts with no company or number. Mode 1 requires a chosen
 * company and, for most companies, a tracking number with no CJK characters. Failures show a toast
 * and highlight the field concerned.
 */
package com.hs.business_circle.activity;

import android.view.View;
import android.widget.Toast;

import com.hs.business_circle.R;
import com.hs.business_circle.util.StringUtil;
import com.mirezo.lib.core.log.LogPrinter;

class SendGoodsClickListener implements View.OnClickListener {

    final OrderDetailEnterActivity activity;

    SendGoodsClickListener(OrderDetailEnterActivity orderdetailenteractivity) {
        activity = orderdetailenteractivity;
    }

    @Override
    public void onClick(View view) {
        String expressNum = activity.expressNumEdit.getText().toString();
        // Mode 2 posts with null company and number.
        if (activity.defaultDelivery == 2) {
            activity.postDelivery(activity.orderId, activity.defaultDelivery, null, null);
        } else if (activity.defaultDelivery == 1) {
            // Fails when no company is chosen or the placeholder label is still selected; the
            // company field background is shown as a cue.
            if (activity.orderSource == null || "".equals(activity.orderSource) || "\u8bf7\u9009\u62e9\u5feb\u9012\u516c\u53f8".equals(activity.orderSource)) {
                Toast.makeText(activity, "\u8bf7\u9009\u62e9\u5feb\u9012\u516c\u53f8", Toast.LENGTH_SHORT).show();
                activity.spBackground.setVisibility(View.VISIBLE);
            } else if (StringUtil.isEmpty(expressNum.trim()) && !activity.orderSource.equals("\u81ea\u8425\u5feb\u9012")) {
                Toast.makeText(activity, "\u8bf7\u586b\u5199\u5feb\u9012\u5355\u53f7", Toast.LENGTH_SHORT).show();
                activity.textLayout.setBackgroundResource(R.drawable.numer_kuang_red);
            } else if (activity.orderSource.equals("\u81ea\u8425\u5feb\u9012")) {
                activity.defaultDelivery = 2;
                activity.postDelivery(activity.orderId, activity.defaultDelivery, activity.orderSource, null);
            } else if (!activity.orderSource.equals("\u81ea\u8425\u5feb\u9012")) {
                // The first CJK character found stops the submit and turns the field red.
                char chars[] = expressNum.toCharArray();
                int length = chars.length;
                for (int i = 0; i < length; i++) {
                    char c = chars[i];
                    if (activity.isCjkChar(c)) {
                        activity.textLayout.setBackgroundResource(R.drawable.numer_kuang_red);
                        Toast.makeText(activity, "\u5feb\u9012\u5355\u53f7\u4e0d\u80fd\u5305\u542b\u6c49\u5b57", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // For the other-company choice, the typed name replaces orderSource on the
                // activity. A later tap then validates that name rather than the other-company
                // label.
                if (activity.otherCompany.equals(activity.orderSource)) {
                    String name = activity.kuaidiEdit.getText().toString();
                    if (StringUtil.isEmpty(name.trim())) {
                        Toast.makeText(activity, "\u8bf7\u9009\u62e9\u5feb\u9012\u516c\u53f8", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    activity.orderSource = name;
                }
                activity.postDelivery(activity.orderId, activity.defaultDelivery, activity.orderSource, expressNum);
            } else {
                LogPrinter.info("OrderDetailEnterActivity", "error in sendGoods.onclick");
            }
        } else {
            LogPrinter.info("OrderDetailEnterActivity", "error in sendGoods.onclick");
        }
    }
}
