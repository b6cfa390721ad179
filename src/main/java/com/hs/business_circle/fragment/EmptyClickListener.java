package com.hs.business_circle.fragment;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	
	final AboutUsFragment host;

	EmptyClickListener(AboutUsFragment aboutusfragment) {
		host = aboutusfragment;
	}

	public void onClick(View v) {
	}
}
