/*
 * Click handler for the avatar camera button: calls the fragment's autoHide on the clicked view,
 * then opens its image-source action menu.
 */
package com.hs.business_circle.fragment;

import android.view.View;

class AvatarClickListener implements View.OnClickListener{
	final RegisterCheckFragment2 fragment;

	AvatarClickListener(RegisterCheckFragment2 registerCheckFragment2) {
		this.fragment = registerCheckFragment2;
	}

		@Override
		public void onClick(View v) {
			fragment.autoHide(v);
			fragment.openImagePicker();
		}
	}
