/*
 * Closes the share popup on click; it is wired to the popup's cancel button.
 */
package com.hs.business_circle.share;

import android.view.View;

class DismissListener implements View.OnClickListener{
	final SharePopupWindow popup;
	DismissListener(SharePopupWindow popup2){
		popup = popup2;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
	
	
	
}
