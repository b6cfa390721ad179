/*
 * Reacts when a share switch on a ShareItemView is toggled. Switching it on enables the icon,
 * loads the platform, imports any saved account and stores the enabled flag. It then starts
 * authorization if no account id is known, or else shows and saves the stored nickname. Switching
 * it off stores the disabled flag and shows either 未绑定 or the saved share name.
 */
package com.hs.business_circle.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.hs.business_circle.activity.OneShareActivity;
import com.hs.business_circle.util.StringUtil;

class ShareSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final ShareItemView itemView;

	ShareSwitchListener(ShareItemView shareItemView) {
		itemView = shareItemView;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// 如果是在授权状态，且不勾选开关，不会启动授权
		itemView.authorizing = false;

		if (checked) {
			// 开启时
			itemView.imgView.setEnabled(true);
			itemView.loadPlatform();
			if (itemView.activity != null) {
				if (!StringUtil.isEmpty(itemView.accountId)) {
					itemView.platform.getDb().importData(itemView.accountId);
				}
			}
			// Prefs keys are the platform name plus 'a' for the enabled flag and plus "sharename"
			// for the saved nickname, and the off branch reads the same keys.
			itemView.prefs.edit().putBoolean(
					itemView.platform.getName() + 'a', true).commit();

			// The activity is set only after the import check above, so on the first toggle, while
			// activity is still null, no account data is imported.
			itemView.activity = OneShareActivity.getInstance();
			if (itemView.platform != null && itemView.platform.isValid()) {
				if (!itemView.nickView.getText().toString().equals("未绑定"))
					itemView.switchAccountView.setVisibility(View.VISIBLE);
			} else {
				itemView.switchAccountView.setVisibility(View.INVISIBLE);
			}
			// An empty account id sends the flow into authorization; otherwise the nickname comes
			// straight from the platform db.
			if (itemView.getPlatform() != null	&& StringUtil.isEmpty(itemView.accountId)) {
				itemView.platform.SSOSetting(true);
				itemView.platform.setPlatformActionListener(itemView.platformListener);
				itemView.platform.authorize();
			} else {
				itemView.setNick(itemView.platform.getDb().get("nickname"));
				itemView.prefs.edit()
						.putString(
								itemView.platform.getName() + "sharename",
								itemView.platform.getDb().get("nickname"))
						.commit();
			}
		} else {
			// 关闭时

			itemView.imgView.setEnabled(false);
			itemView.prefs.edit().putBoolean(
					itemView.platform.getName() + 'a', false).commit();

			if (itemView.platform != null && !itemView.platform.isValid()) {
				itemView.switchAccountView.setVisibility(View.INVISIBLE);
				itemView.nickView.setText("未绑定");
			} else {
				// When no share name was saved this falls back to 未绑定, which then also hides the
				// switch-account view.
				String nick = itemView.prefs.getString(
						itemView.platform.getName() + "sharename", "未绑定");

				itemView.setNick(nick);
				if (!nick.equals("未绑定"))
					itemView.switchAccountView.setVisibility(View.VISIBLE);
				else
					itemView.switchAccountView.setVisibility(View.INVISIBLE);
			}
		}
	}
}
