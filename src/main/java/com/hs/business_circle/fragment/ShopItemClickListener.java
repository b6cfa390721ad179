/*
 * Opens the shop detail screen for the tapped row, passing the row's Shop object as the shop
 * extra.
 */
package com.hs.business_circle.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hs.business_circle.activity.MobileDetailsActivity;
import com.hs.business_circle.entities.Shop;

class ShopItemClickListener implements AdapterView.OnItemClickListener {
	final NearbyShopsFragment fragment;

	ShopItemClickListener(NearbyShopsFragment nearbyShopsFragment) {
		this.fragment = nearbyShopsFragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// getItemAtPosition maps the position through any list header rows; the cast relies on the
		// adapter returning Shop objects.
		Shop shop = (Shop) parent.getItemAtPosition(position);
		Intent intent = new Intent(fragment.activity, MobileDetailsActivity.class);
		intent.putExtra("shop" ,shop);
		// Started from the host activity, so the result for code 114 goes to the activity's
		// onActivityResult, not this fragment's.
		fragment.getActivity().startActivityForResult(intent, 114);
	}

}
