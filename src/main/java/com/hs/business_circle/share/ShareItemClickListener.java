/*
 * Handles a tap on a share entry. If the popup has a callback, it only reports the entry's name
 * and position. Otherwise it needs a network connection and shows a toast and stops if there is
 * none. It then sets isSharing to true only for position 7 and hands the tapped ShareVo to
 * handleShare.
 */
package com.hs.business_circle.share;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.entities.ShareVo;

class ShareItemClickListener implements OnItemClickListener {
	final SharePopupWindow popup;
	
	ShareItemClickListener(SharePopupWindow popup){
		this.popup=popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			if(popup.callback != null) {
				popup.callback.onItemSelected(((ShareVo) popup.shareImages.get(position)).name, position);
			}else{
				if(!BCApplication.getInstance().isNetworkAvailable(popup.context)){
		    		Toast.makeText(popup.context, "网络连接失败，请检查您的网络设置", Toast.LENGTH_LONG).show();
		    		return ;
		    	}
				if(position == 7) {
					popup.isSharing = true ;
				}else {
					
					popup.isSharing = false ;
				}
				popup.handleShare((ShareVo) popup.shareImages.get(position));
			}
			
			
	}
}
