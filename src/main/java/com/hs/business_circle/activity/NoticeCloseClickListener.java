/*
 * Closes the limit notice dialog that PickListItemClickListener stores in its activity's
 * loadingDialog field.
 */
package com.hs.business_circle.activity;

import android.view.View;

class NoticeCloseClickListener implements View.OnClickListener{

	final PickListItemClickListener owner;
	
	NoticeCloseClickListener(PickListItemClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
			owner.activity.loadingDialog.dismiss();
	}

}
