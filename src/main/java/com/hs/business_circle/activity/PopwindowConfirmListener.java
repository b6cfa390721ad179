/*
 * Applies the freight popup. With hasTieredFreight false it stores one fee in freight; otherwise
 * it stores a threshold and a fee, and either way it writes a summary into transPriceText. The
 * choice and the entered texts are also kept in static fields on Utills. The popup closes only
 * when the input is accepted.
 */
package com.hs.business_circle.activity;

import android.text.TextUtils;
import android.view.View;

import com.hs.business_circle.util.DialogForPopwindow;
import com.hs.business_circle.util.Utills;

class PopwindowConfirmListener implements View.OnClickListener
{
    final CreateProductActivity activity;

    private final DialogForPopwindow popwindow;

    PopwindowConfirmListener(CreateProductActivity activity, DialogForPopwindow popwindow)
    {
        super();
        this.activity = activity;
        this.popwindow = popwindow;
    }

    @Override
    public void onClick(View v)
    {
        // These are set before validation, so a rejected tiered entry still sets isChange and
        // leaves its texts in TEXT2 and TEXT3.
        Utills.SELECTED = activity.hasTieredFreight;
        Utills.isChange = true;
        if (!activity.hasTieredFreight)
        {// 统一包邮
            activity.freight = activity.unifiedFeeEdit.getText().toString();
            // An empty or zero fee is normalised to "0" with a fixed label. Example: "8" keeps
            // freight "8" and shows 8 inside the label.
            if (TextUtils.isEmpty(activity.freight) || Integer.parseInt(activity.freight) == 0)
            {
                activity.transPriceText.setText("\u5168\u573a\u514d\u8fd0\u8d39");
                activity.freight = "0";
            }
            else
            {
                activity.transPriceText.setText("\u7edf\u4e00\u6536\u8d39" + activity.freight + "\u5143");
            }
            Utills.TEXT1 = activity.freight;
            // 隐藏键盘
            activity.hideKeyboard(activity.unifiedFeeEdit);
            popwindow.dismiss();
        }
        else
        {// 不统一包邮
            activity.freightThreshold = activity.noUnifiedFirstEdit.getText().toString();
            activity.freightFee = activity.noUnifiedSecondEdit.getText().toString();
            Utills.TEXT2 = activity.freightThreshold;
            Utills.TEXT3 = activity.freightFee;
            // Each tiered value must be non-empty and nonzero. If one is not, a toast appears, the
            // popup stays open and transPriceText keeps its old text.
            if (TextUtils.isEmpty(activity.freightThreshold) || Integer.parseInt(activity.freightThreshold) == 0)
            {
                activity.toast("\u8bf7\u586b\u5199\u8fd0\u8d39\u91d1\u989d");
                return;
            }
            if (TextUtils.isEmpty(activity.freightFee) || Integer.parseInt(activity.freightFee) == 0)
            {
                activity.toast("\u8bf7\u586b\u5199\u5305\u90ae\u9650\u989d");
                return;
            }

            // The label shows freightThreshold first, then freightFee.
            activity.transPriceText.setText("\u6ee1" + activity.freightThreshold + "\u5143\u514d\u8fd0\u8d39\uff0c\u4e0d\u6ee1\u6536\u53d6" + activity.freightFee + "\u5143");
            // 隐藏键盘
            activity.hideKeyboard(activity.noUnifiedFirstEdit);
            activity.hideKeyboard(activity.noUnifiedSecondEdit);
            popwindow.dismiss();
        }

    }
}
