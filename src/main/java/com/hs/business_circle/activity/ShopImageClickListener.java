/*
 * Item click on the shop photo gallery. It turns each entry of photoUrls into an AttachmentVo and
 * opens TTBrowseLargeImgActivity at the tapped position. With no photos the tap is ignored.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.v5groupImage.AttachmentVo;
import com.hs.business_circle.v5groupImage.TTBrowseLargeImgActivity;

import java.util.ArrayList;
import java.util.List;

/** Opens the tapped shop photo in the large image browser. */
class ShopImageClickListener implements AdapterView.OnItemClickListener
{
    final MobileShopSettingActivity outer;

    ShopImageClickListener(MobileShopSettingActivity activity)
    {
        outer = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        if (outer.photoUrls == null || outer.photoUrls.isEmpty())
        {
            return;
        }
        List<AttachmentVo> attachments = new ArrayList<AttachmentVo>();
        for (int i = 0; i < outer.photoUrls.size(); i++)
        {
            AttachmentVo photo = new AttachmentVo();
            String photoUrl = (String) outer.photoUrls.get(i);
            // Full URLs are kept as they are, while relative paths get the RC_UPYUN_HTTP prefix
            // plus a slash. Example: "shop/1.jpg" becomes RC_UPYUN_HTTP + "/shop/1.jpg".
            if (photoUrl.startsWith("http"))
            {
                photo.setRid(photoUrl);
            } else
            {
                photo.setRid(NetworkConstants.RC_UPYUN_HTTP + "/" + photoUrl);
            }
            attachments.add(photo);
        }

        // The list is handed over through a static field, not the intent, so it must be assigned
        // before startActivity. The tapped position becomes the starting index, which relies on
        // gallery positions following photoUrls order.
        TTBrowseLargeImgActivity.images = attachments;
        Intent intent = new Intent(outer, TTBrowseLargeImgActivity.class);
        intent.putExtra("index", position);
        outer.startActivity(intent);
    }
}
