/*
 * Observable whose changed flag can be set or cleared from outside through setDirty. setChanged
 * and clearChanged are protected in java.util.Observable.
 */
package com.hs.business_circle.activity;

import java.util.Observable;

class SellerTabObservable extends Observable {

	final SellerTabActivity activity;

	SellerTabObservable(SellerTabActivity activity) {
		this.activity = activity;
	}

	public void setDirty(boolean flag) {
		if (flag) {
			super.setChanged();
		} else {
			super.clearChanged();
		}
	}
}
