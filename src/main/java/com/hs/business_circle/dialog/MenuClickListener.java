/*
 * Receives the chosen row's index, with a title row not counted.
 */
package com.hs.business_circle.dialog;

public interface MenuClickListener {
    public void onClick(int index);
}
