/*
 * Entry point to shop photo management. With no photos it goes straight to a multiple-pick intent;
 * otherwise it opens the add-or-delete screen with the current list.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.view.View;

/**
 * 增加店铺照片的响应机制
 * 
 */
class PickShopPhotosClickListener implements View.OnClickListener
{
    final MobileShopSettingActivity outer;

    PickShopPhotosClickListener(MobileShopSettingActivity activity)
    {
        outer = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (outer.shop != null)
        {
            if (outer.photoUrls == null || outer.photoUrls.isEmpty())
            {
                // 返回选择照片的结果
                Intent intent = new Intent("luminous.ACTION_MULTIPLE_PICK");
                // Request code 200 is used for the pick result, and 400 below for the
                // add-or-delete screen, so the activity can tell the two results apart.
                outer.startActivityForResult(intent, 200);
            } else
            {
                // 返回展示删除照片
                Intent intent = new Intent();
                intent.setClass(outer, MobileAddOrDeletePhotoActivity.class);
                intent.putExtra("list", outer.photoUrls);
                outer.startActivityForResult(intent, 400);
            }
        }
    }
}
