/*
 * Share button of the share screen. It reads the stored account info for each of Sina Weibo,
 * Renren and Tencent Weibo. It checks that there is text and at least one checked channel, then
 * shows a progress dialog. It starts one share call per channel that is checked and has stored
 * info.
 */
package com.hs.business_circle.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.hs.business_circle.util.SharedUtils;
import com.hs.business_circle.util.StringUtil;
import com.hs.business_circle.util.Utills;

class ShareClickListener implements View.OnClickListener {

    final OneShareActivity activity;

    ShareClickListener(OneShareActivity oneShareActivity) {
        activity = oneShareActivity;
    }

    @Override
    public void onClick(View view) {
        String platform = "";
        // Each lookup is turned into a String and kept on the activity for the share calls below.
        activity.sinaInfo = (new StringBuilder()).append(Utills.readObj(activity, SinaWeibo.NAME, activity.mobile)).toString();
        activity.renrenInfo = (new StringBuilder()).append(Utills.readObj(activity, Renren.NAME, activity.mobile)).toString();
        activity.tencentInfo = (new StringBuilder()).append(Utills.readObj(activity, TencentWeibo.NAME, activity.mobile)).toString();
        // shareText changes only when the field has text; with an empty field the earlier value
        // stays.
        if (!StringUtil.isEmpty(activity.contentEdit.getText().toString()))
            activity.shareText = activity.contentEdit.getText().toString().trim();
        // platform is the first checked channel in Tencent, Renren, Sina order and is passed as the
        // last argument to every call.
        if (activity.tencentItem.getSwitch().isChecked())
            platform = TencentWeibo.NAME;
        else if (activity.renrenItem.getSwitch().isChecked())
            platform = Renren.NAME;
        else if (activity.sinaItem.getSwitch().isChecked())
            platform = SinaWeibo.NAME;
        // Text is checked before channels, so with both missing only the text toast appears.
        if (StringUtil.isEmpty(activity.contentEdit.getText().toString()))
            Toast.makeText(activity, "\u8bf7\u586b\u5199\u5206\u4eab\u5185\u5bb9", Toast.LENGTH_SHORT).show();
        else if (StringUtil.isEmpty(platform))
            Toast.makeText(activity, "\u8bf7\u9009\u62e9\u5206\u4eab\u6e20\u9053", Toast.LENGTH_SHORT).show();
        else {
            activity.shareDialog = ProgressDialog.show(activity, null, "\u6b63\u5728\u5206\u4eab\u4e2d...");
            activity.shareDialog.setCancelable(true);
            // A checked channel with no stored info is skipped and gets no error message.
            if (activity.sinaItem.getSwitch().isChecked() && !StringUtil.isEmpty(activity.sinaInfo)) {
                SharedUtils.getInstances(activity, SinaWeibo.NAME, activity.shareText, activity.imageUrl, activity.imageUrl,
                        activity.goodsName, activity.shareUrl, activity.sinaInfo, platform);
            }
            if (activity.renrenItem.getSwitch().isChecked() && !StringUtil.isEmpty(activity.renrenInfo)) {
                SharedUtils.getInstances(activity, Renren.NAME, activity.shareText, activity.imageUrl, activity.imageUrl,
                        activity.goodsName, activity.shareUrl, activity.renrenInfo, platform);
            }
            if (activity.tencentItem.getSwitch().isChecked() && !StringUtil.isEmpty(activity.tencentInfo)) {
                SharedUtils.getInstances(activity, TencentWeibo.NAME, activity.shareText, activity.imageUrl, activity.imageUrl,
                        activity.goodsName, activity.shareUrl, activity.tencentInfo, platform);
            }
            // Shown again after the share calls have started.
            activity.shareDialog.show();
        }
    }
}
