/*
 * Records the SD card path of one gallery image and whether the user has selected it.
 */
package com.hs.business_circle.entities;

import java.io.Serializable;

public class CustomGallery implements Serializable, Cloneable {
	private static final long serialVersionUID = -502321067853114732L;
	public String sdcardPath;
	public boolean isSeleted = false;
}
