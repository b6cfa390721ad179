/*
 * Next-button handler for the first registration step. It needs a network connection and at least
 * 2000 ms since the last accepted tap. It trims the typed uid and shows a toast if RegexMatchUtil
 * rejects it; otherwise it asks the service whether that mobile is already registered.
 */
package com.hs.business_circle.fragment;

import android.view.View;
import android.widget.Toast;

import com.hs.business_circle.BCApplication;
import com.hs.business_circle.R;
import com.hs.business_circle.util.RegexMatchUtil;

class RegisterNextClickListener implements View.OnClickListener{
	final RegisterFragment fragment;

	RegisterNextClickListener(RegisterFragment registerFragment) {
		this.fragment = registerFragment;
	}

		@Override
		public void onClick(View v) {
			boolean networkStatus = BCApplication.getInstance().isNetworkAvailable(fragment.activity);
			if (!networkStatus) {
				fragment.toast("网络连接失败，请检查您的网络设置");
			} else {
				// Example: taps at 0 and 1500 ms mean the second is ignored. lastClickTime moves
				// only when a tap passes this check, whether or not the uid was valid.
				if (System.currentTimeMillis() - fragment.lastClickTime > 2000) {
					fragment.uid = fragment.uidInput.getText().toString().trim();
					if (fragment.uid != null && !RegexMatchUtil.uidMatcher(fragment.uid)) {
						Toast.makeText(fragment.activity, fragment.getString(R.string.register_step_one), Toast.LENGTH_SHORT).show();
					} else if(fragment.uid != null && RegexMatchUtil.uidMatcher(fragment.uid)){
						//向后台请求获取手机号是否存在

						fragment.captchaHelper.checkMobileExist(fragment.uid);
					}
					fragment.lastClickTime = System.currentTimeMillis();
				}

			}
		}
	}
