/*
 * Receives the bytes of an image to share, decodes them into a Bitmap and hands it to SharedUtils.
 * The share goes to WechatMoments when moments is true and to Wechat otherwise. The title, text
 * and URL come from shareText and from the activity's shareTitle, shopName and shareUrl fields as
 * they are when the response arrives.
 */
package com.hs.business_circle.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.hs.business_circle.util.SharedUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ShareImageDownloadHandler extends AsyncHttpResponseHandler
{
    final BatchShareActivity activity;

    private final boolean moments;
    private final String shareText;

    ShareImageDownloadHandler(BatchShareActivity activity, boolean moments, String shareText)
    {
        super();
        this.activity = activity;
        this.moments = moments;
        this.shareText = shareText;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        Bitmap bim = BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length);
        // Bytes that do not decode give a null Bitmap and no share happens, though the result is
        // still logged.
        if (bim != null)
        {
            if (moments)
            {
                // For Moments the third argument is "", and shareTitle is passed where the Wechat
                // call passes shopName.
                SharedUtils.getInstance(activity, WechatMoments.NAME, "", shareText, shareText, activity.shareTitle, activity.shareUrl, bim);
            }
            else
            {
                SharedUtils.getInstance(activity, Wechat.NAME, activity.shareTitle, shareText, shareText, activity.shopName, activity.shareUrl, bim);
            }
        }
        Log.i("info", "\u81ea\u5df1\u4e0b\u8f7dbim" + bim);
    }

    /**
     * A failed download is ignored: no share happens and nothing is shown.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {

    }
}
