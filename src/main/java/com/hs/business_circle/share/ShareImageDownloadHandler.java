/*
 * Receives the bytes of a downloaded share image and decodes them into a Bitmap. It passes that
 * bitmap to SharedUtils with the popup's description, title and URL and the given text, once as
 * both text arguments. The target is WeChat Moments when toMoments is true, and WeChat friends
 * otherwise. The popup is dismissed after every successful download.
 */
package com.hs.business_circle.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.hs.business_circle.util.SharedUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ShareImageDownloadHandler extends AsyncHttpResponseHandler{
	final SharePopupWindow popup;
	private final String shareText;
	private final boolean toMoments;
	

	ShareImageDownloadHandler(SharePopupWindow popup, boolean toMoments,
			String shareText) {
		super();
		this.popup = popup;
		this.toMoments = toMoments;
		this.shareText = shareText;
	}
	
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		Log.d("SharePopupwindow", "download success");
        // decodeByteArray returns null for bytes that are not a decodable image; that case skips
        // sharing, but the popup is still dismissed below.
        Bitmap bm=BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
        if(bm!=null){
	        if(toMoments){
		        SharedUtils.getInstance(popup.context, WechatMoments.NAME, popup.shareDescription, shareText, shareText,
		        		popup.shareTitle, popup.shareUrl,bm);
	        }else{
		        SharedUtils.getInstance(popup.context, Wechat.NAME, popup.shareDescription, shareText, shareText,
		        		popup.shareTitle, popup.shareUrl,bm);
	        }
        }
        Log.i("info","自己下载bim"+bm);
       
		popup.dismiss();
		
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] binaryData, Throwable error) {
	
	}

}
