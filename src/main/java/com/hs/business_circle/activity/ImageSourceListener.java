/*
 * Acts on the image-source menu of CreateProductActivity: index 0 takes a photo, index 1 picks
 * existing images, and any other index does nothing. In multi-select mode it opens MainPicActivity
 * for a result with request code 10001, which the activity has to handle; otherwise it calls the
 * activity's pickImage.
 */
package com.hs.business_circle.activity;

import android.content.Intent;

import com.hs.business_circle.dialog.MenuClickListener;
import com.hs.business_circle.image.cache.morepic.MainPicActivity;
import com.hs.business_circle.image.cache.morepic.PickedPics;

class ImageSourceListener implements MenuClickListener
{
    final CreateProductActivity activity;

    ImageSourceListener(CreateProductActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(int index)
    {
        switch (index)
        {
            case 0:
                activity.takePhoto();
                break;
            case 1:
                if (activity.pickMode == 1)
                {// 多选
                    // The static selection is cleared first so the picker does not start with an
                    // earlier pick.
                    if (PickedPics.current != null)
                    {
                        PickedPics.current = null;
                    }
                    Intent intent = new Intent(activity, MainPicActivity.class);
                    intent.putExtra("type", activity.picIndex);
                    // "num" is the number of entries in modesByIndex at launch, and "type" passes
                    // picIndex.
                    intent.putExtra("num", activity.modesByIndex.size());
                    activity.startActivityForResult(intent, 10001);
                }
                else
                {
                    activity.pickImage();
                }
                break;
            default:
                break;
        }
    }
}
