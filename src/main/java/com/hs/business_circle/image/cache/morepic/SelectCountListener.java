/*
 * Callback that receives the adapter's new selection count after each toggle.
 */
package com.hs.business_circle.image.cache.morepic;

public interface SelectCountListener {
	void onSelectCountChanged(int selectCount);
}
