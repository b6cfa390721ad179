/*
 * Opens ImageGridActivity for the tapped bucket and waits for a result under the activity's
 * requestCode. It passes the bucket's image list, any paths already chosen and the activity's num
 * value.
 */
package com.hs.business_circle.image.cache.morepic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class GridItemClickListener implements AdapterView.OnItemClickListener {

	final MainPicActivity activity;

	GridItemClickListener(MainPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps within 2000 ms of activity.lastClickTime are ignored; for example, a tap 1500 ms
		// after it does nothing.
		if (System.currentTimeMillis() - activity.lastClickTime >= 2000) {
			Intent intent = new Intent(activity, ImageGridActivity.class);

			// The cast requires the bucket's imageList to be Serializable at runtime, or it throws
			// before the intent is sent.
			Serializable temp = (Serializable) activity.bucketList.get(position).imageList;
			intent.putExtra("imagelist", temp);
			// pathList is attached only when it holds at least one entry, so the receiver sees no
			// "pathList" extra for an empty selection.
			if (activity.pathList != null && activity.pathList.size() > 0) {
				intent.putStringArrayListExtra("pathList", activity.pathList);
			}
			intent.putExtra("myType", activity.num);
			intent.putExtra("num", activity.num);
			activity.startActivityForResult(intent, activity.requestCode);
		}
	}

}
