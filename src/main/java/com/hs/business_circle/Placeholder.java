/*
 * Empty final class with a public no-argument constructor and no state.
 */
package com.hs.business_circle;

public final class Placeholder {

	public Placeholder() {
	}
}
