package com.hs.business_circle.activity;

import android.util.Log;

import com.hs.framework.command.CommandCallback;
import com.hs.framework.command.CommandResult;
import com.hs.framework.command.ResultType;

class SearchCommandResultListener implements CommandCallback {

	final SearchActivity activity;

	SearchCommandResultListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCommandResult(CommandResult result) {
		ResultType resultType = result.getType();
		// Result types other than Success and Failed are ignored.
		switch (resultType) {
		case Success:
			try {
				String response = (String) result.getData();
				Log.i("SearchActivity", response);
				// Drops the first three characters. A null or shorter result throws; HttpUtil
				// answers "" when the request fails, so a lost connection ends in the catch below.
				String code = response.substring(3);
				activity.showMessage(code);
			} catch (Exception e) {
				e.printStackTrace();
				activity.searchFailed();
			}
			break;
		case Failed:
			Log.i("SearchActivity", "error");
			activity.searchFailed();
			break;
		}
	}
}
