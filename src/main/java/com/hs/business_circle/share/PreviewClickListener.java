/*
 * Preview tab handler. With a network it builds a ShareVo named "预览商品" and passes it to
 * handleShare, which matches that name and opens the preview page. Offline it only shows a long
 * toast.
 */
package com.hs.business_circle.share;

import android.view.View;
import android.widget.Toast;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.entities.ShareVo;

class PreviewClickListener implements View.OnClickListener{
	final SharePopupWindow popup;

	PreviewClickListener(SharePopupWindow popup2){
		popup = popup2;
	}
	@Override
	public void onClick(View v) {
		if (!BCApplication.getInstance().isNetworkAvailable(popup.context)) {
			Toast.makeText(popup.context, "网络连接失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
			return;
		}else{
		ShareVo vo = new ShareVo();
		vo.name = "预览商品";
		vo.icon = R.drawable.scan_product;
		popup.handleShare(vo);
		}
	}
	
}
