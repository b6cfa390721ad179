/*
 * Handles the reply to the shop lookup started by MeipuLeftFragment.getShopByUid, writing the
 * parsed shop into the fragment's mShop and posting UPDATE to its handler so MeipuLeftHandler does
 * the redraw. A reply that JsonUtils.isFullDate accepts logs the user out. A non-success reply
 * that isNoShop accepts asks httpUtilsForDetails to create a shop. Other non-success replies and
 * Failed results show a toast, and unparseable JSON falls back to the locally stored shop.
 */
package com.hs.business_circle.meipu;

import android.util.Log;
import android.widget.Toast;

import com.hs.framework.command.CommandCallback;
import com.hs.framework.command.CommandResult;
import com.hs.framework.command.ResultType;
import com.hs.business_circle.BCApplication;
import com.hs.business_circle.util.JsonUtils;
import com.hs.business_circle.util.Utills;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MeipuCommandCallback implements CommandCallback {
	final MeipuLeftFragment fragment;

	MeipuCommandCallback(MeipuLeftFragment arg) {
		this.fragment = arg;
	}

	@Override
	public void onCommandResult(CommandResult arg) {
		ResultType type = arg.getType();
		switch (type) {
		case Success:
			String result = (String) arg.getData();
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(result);
				Log.e("info", "listgoods" + jsonObject);
				if (JsonUtils.isFullDate(jsonObject)) {
					BCApplication.getInstance().logout(fragment.getActivity());
					return;
				}
				if (JsonUtils.isSuccess(jsonObject)) {
					JSONArray shopArray = jsonObject.optJSONArray("data");
					// setShopData uses only the first element of "data"; a missing array gives a
					// null mShop, and the UPDATE handler then skips the redraw.
					fragment.mShop = fragment.setShopData(shopArray);
					fragment.mHandler.sendEmptyMessage(MeipuLeftFragment.UPDATE);
				} else {
					if (JsonUtils.isNoShop(jsonObject)) {
						fragment.httpUtilsForDetails.addShop(fragment.user.getId(),fragment.user.getNickName());
					} else {
						Toast.makeText(BCApplication.getInstance(), "获取店铺信息失败", Toast.LENGTH_SHORT).show();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A malformed body is treated like being offline: the shop saved by Utills is
				// shown instead.
				fragment.mShop = Utills.readShop(fragment.getActivity());
				fragment.mHandler.sendEmptyMessage(MeipuLeftFragment.UPDATE);
			}
			break;
		case Failed:
			Toast.makeText(BCApplication.getInstance(), "获取店铺信息失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
