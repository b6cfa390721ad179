/*
 * Shows the fragment for one tab index. It reuses the fragment already registered under that tab's
 * tag, or else creates one and adds it to the fragment container under the tag. The result is
 * stored in the activity's shopFragment and handed to switchFragment.
 */
package com.hs.business_circle.activity;

import com.hs.business_circle.R;
import com.hs.business_circle.fragment.MessageListFragment;
import com.hs.business_circle.fragment.MessageListFragment2;
import com.hs.business_circle.fragment.MoreFragment;
import com.hs.business_circle.fragment.ShopDetailFragment;

class SellerTabSwitchTask implements Runnable {

	final SellerTabActivity activity;
	
	private final int index;

	SellerTabSwitchTask(SellerTabActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void run() {
		// Looking up by tag keeps one fragment per tab, so returning to a tab reuses its existing
		// instance.
		activity.shopFragment = activity.fragmentManager.findFragmentByTag(activity.fragmentTags[index]);
		if (activity.shopFragment == null) {
			// Only indexes 0 to 3 create a fragment. Any other index with no tagged fragment
			// leaves shopFragment null when switchFragment is called.
			switch (index) {
			case 0:
				activity.shopFragment = ShopDetailFragment.newInstance(activity.args);
				// commit schedules the add rather than running it at once.
				activity.fragmentManager.beginTransaction().add(R.id.fragment_container, activity.shopFragment, activity.fragmentTags[index]).commit();
				break;
			case 1:
				activity.shopFragment = new MessageListFragment();
				activity.fragmentManager.beginTransaction().add(R.id.fragment_container, activity.shopFragment, activity.fragmentTags[index]).commit();
				break;
			case 2:
				activity.shopFragment = new MessageListFragment2();
				activity.fragmentManager.beginTransaction().add(R.id.fragment_container, activity.shopFragment, activity.fragmentTags[index]).commit();
				break;
			case 3:
				activity.shopFragment = new MoreFragment();
				activity.fragmentManager.beginTransaction().add(R.id.fragment_container, activity.shopFragment, activity.fragmentTags[index]).commit();
				break;
			}
		}
		activity.switchFragment(activity.shopFragment, false);
	}
}
