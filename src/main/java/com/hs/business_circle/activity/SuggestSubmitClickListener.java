/*
 * Validates and submits feedback. With no network it shows a toast, and with an empty trimmed
 * message it asks for input. Otherwise it sends the message, nickname, mobile number and contact
 * text to the feedback service.
 */
package com.hs.business_circle.activity;

import android.view.View;

import com.hs.business_circle.util.StringUtil;

class SuggestSubmitClickListener implements View.OnClickListener {

	final SuggestActivity activity;

	SuggestSubmitClickListener(SuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.isOnline(activity)) {
			activity.toast("网络连接失败，请检查您的网络设置");
		} else {
			String message = activity.detailEdit.getText().toString().trim();
			// The trimmed contact text is stored on the activity before validation, even when
			// nothing is sent.
			activity.contactText = activity.contactEdit.getText().toString().trim();
			if (StringUtil.isEmpty(message)) {
				activity.toast("请填写您的想法和建议");
			} else if (activity.userPrivacy != null) {
				activity.feedbackService.submitFeedback(message,
						activity.userPrivacy.getNickName(),
						activity.userPrivacy.getMobile(),
						activity.contactText);
			}
		}
	}
}
