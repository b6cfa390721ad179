/*
 * Opens the large-image browser at the tapped position and turns every entry of photoList into an
 * AttachmentVo whose rid is a full URL. The list is handed over through the static
 * TTBrowseLargeImgActivity.images field, which has to be set before startActivity; the position
 * goes in the "index" extra.
 */
package com.hs.business_circle.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hs.business_circle.netconfig.NetworkConstants;
import com.hs.business_circle.v5groupImage.AttachmentVo;
import com.hs.business_circle.v5groupImage.TTBrowseLargeImgActivity;

import java.util.ArrayList;
import java.util.List;

class ImageItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final MobileDetailsActivity activity;

	ImageItemClickListener(MobileDetailsActivity activity1) {
		activity = activity1;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (null != activity.photoList && !activity.photoList.isEmpty()) {
			List<AttachmentVo> attList = new ArrayList<AttachmentVo>();

			for (int i = 0; i < activity.photoList.size(); i++) {
				AttachmentVo attachmentVo = new AttachmentVo();
				String url = (String) activity.photoList.get(i);
				if (url.startsWith("http")) {
					attachmentVo.setRid(url);
				} else {
					attachmentVo.setRid(NetworkConstants.RC_UPYUN_HTTP + "/" + url);
				}
				attList.add(attachmentVo);
			}
			TTBrowseLargeImgActivity.images = attList;
			Intent i = new Intent(activity, TTBrowseLargeImgActivity.class);
			i.putExtra("index", position);
			activity.startActivity(i);
		}
	}
}
