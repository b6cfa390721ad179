/*
 * Dismisses the share popup when a touch is released at a y position above the top of its share
 * content layout; every touch returns true, so it is consumed here.
 */
package com.hs.business_circle.share;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.hs.business_circle.R;

class PopupDismissListener implements OnTouchListener {
	final SharePopupWindow popup;
	
	PopupDismissListener(SharePopupWindow popup){
		this.popup=popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int height = popup.contentView.findViewById(R.id.share_content_layout).getTop();
		int y=(int) event.getY();
		if(event.getAction()==MotionEvent.ACTION_UP){
			if(y<height){
				popup.dismiss();
			}
		}				
		return true;
	}
}
