/*
 * Each create call returns a new SessionImpl, passing the client flag as its secure argument and
 * the codec name as its name.
 */
package com.mirezo.lib.core.session;

import android.content.Context;

public class SessionFactory {
	private static SessionFactory instance = null;

	private SessionFactory() {
	}
	
	public static Session create(final Context context, final String codecName, final boolean client){
		if(null == instance){
			instance = new SessionFactory();
		}
		return new SessionImpl(context, codecName, client);
	}
}
