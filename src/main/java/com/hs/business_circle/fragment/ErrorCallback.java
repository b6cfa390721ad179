/*
 * Single-method callback for reporting that an operation failed, with no details passed.
 */
package com.hs.business_circle.fragment;

public interface ErrorCallback {

	void onError();

}
