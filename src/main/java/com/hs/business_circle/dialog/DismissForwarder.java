/*
 * Passes a dialog's dismiss event on to a listener that may be null, and does nothing when none
 * was given.
 */
package com.hs.business_circle.dialog;

import android.content.DialogInterface;

class DismissForwarder implements DialogInterface.OnDismissListener {
  private final DialogInterface.OnDismissListener listener;

  DismissForwarder(DialogInterface.OnDismissListener listener) {
    this.listener = listener;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    if (listener != null) {
      listener.onDismiss(dialog);
    }
  }
}
