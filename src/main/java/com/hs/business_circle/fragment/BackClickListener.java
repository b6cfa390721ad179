/*
 * Click handler that pops the back stack of the owning FindBackPswFragment's fragment manager,
 * returning to the previous screen.
 */
package com.hs.business_circle.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener {
	final FindBackPswFragment  service;
	BackClickListener(FindBackPswFragment  service){
		this.service=service;
	}
	@Override
	public void onClick(View v) {
		service.getFragmentManager().popBackStack();
		
	}


}
