/*
 * Callback contract with one method per outcome: cancel or confirm.
 */
package com.hs.business_circle.ui;

public interface ActionCallback {
	public abstract void onCancel();

	public abstract void onConfirm();
}
