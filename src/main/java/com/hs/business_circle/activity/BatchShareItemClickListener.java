/*
 * Toggles the checked state of a tapped row in the share list and keeps three pieces of the
 * activity's state in step: the selection count in pageCount, the positions in selectedIndexes,
 * and the selection counter text. A tap that would raise the count above ten is undone. In that
 * case a notice dialog opens, and its close button is wired to BatchShareNoticeCloseListener
 * through the activity's loadingDialog field.
 */
package com.hs.business_circle.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hs.business_circle.R;
import com.hs.business_circle.entities.BatchShareVo;
import com.hs.business_circle.util.DialogForPopwindow;

class BatchShareItemClickListener implements AdapterView.OnItemClickListener {

	final BatchShareActivity activity;

	BatchShareItemClickListener(BatchShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int pos,
			long id) {
		Object obj = activity.shareListView.getItemAtPosition(pos);
		if (obj != null) {
			BatchShareVo goods = (BatchShareVo) obj;
			goods.setChecked(!goods.isChecked());
			activity.listAdapter.notifyDataSetChanged();
			// A checked row counts as new only if its position isn't already recorded. Otherwise
			// control takes the else branch, which removes the position and lowers the count.
			if (goods.isChecked() && !activity.selectedIndexes.contains(pos)) {
				activity.pageCount++;
				// at most 10 items may be selected; undo the selection and show a notice
				if (activity.pageCount > 10) {
					activity.loadingDialog = new DialogForPopwindow(
							activity, R.style.MaxDialog, R.layout.most_notice);
					TextView closeButton = (TextView) activity.loadingDialog
							.findViewById(R.id.btn_close_notice);
					closeButton
							.setBackgroundResource(R.drawable.close_dialog_selector);
					closeButton
							.setOnClickListener(new BatchShareNoticeCloseListener(this));
					activity.loadingDialog.show();
					// Reverses the toggle made above so the eleventh row stays unchecked. The
					// count is restored, and the method returns before the visibility check at the
					// end.
					goods.setChecked(!goods.isChecked());
					activity.listAdapter.notifyDataSetChanged();
					activity.pageCount--;
					return;
				} else {
					activity.selectedIndexes.add(pos);
					activity.noticeText.setText("已选择" + activity.pageCount
							+ "/10");
				}
			} else {
				activity.selectedIndexes.remove(Integer.valueOf(pos));
				activity.pageCount--;
				// Clamps the count at zero and hides the counter when the last selection is
				// removed.
				if (activity.pageCount <= 0) {
					activity.noticeText.setVisibility(View.GONE);
					activity.pageCount = 0;
					return;
				} else {
					activity.noticeText.setText("已选择" + activity.pageCount
							+ "/10");
				}
			}
			// On reaching this point, an empty selection also resets the count, and any remaining
			// selection shows the counter.
			if (activity.selectedIndexes.isEmpty()) {
				activity.noticeText.setVisibility(View.GONE);
				activity.pageCount = 0;
			} else {
				activity.noticeText.setVisibility(View.VISIBLE);
			}
		}
	}
}
