package com.hs.business_circle;

/**
 * Styled-attribute sets of the app's own views, for obtainStyledAttributes (res/values/attrs.xml):
 * SwitchButton holds switchWidth (0) and switchHeight (1), PorterDuffView holds porterduffMode (0).
 */
public final class SwitchButtonStyles {
	public static final int[] SwitchButton = R.styleable.SwitchButton;
	public static final int[] PorterDuffView = R.styleable.PorterDuffView;
}
