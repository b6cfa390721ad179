/*
 * Marker interface with no methods, returned by SessionFactory.
 */
package com.mirezo.lib.core.session;

public interface Session {
	
}
