/*
 * Callback with one method taking an int state and a boolean state.
 */
package com.hs.business_circle.fragment;

public interface StateChangeListener {

    void onStateChanged(int state1, boolean state2);
}
