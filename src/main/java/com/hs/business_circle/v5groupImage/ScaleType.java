/*
 * Selects how ImageUtils fits a source image into a target size.
 */
package com.hs.business_circle.v5groupImage;

public enum ScaleType {

    /**
     * 按比例裁剪
     */
    CROP,

    /**
     * 按比例适应
     */
    FIT;

}
