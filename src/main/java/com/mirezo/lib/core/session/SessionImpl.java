/*
 * Stores the context, name and secure flag given at construction, and adds no methods.
 */
package com.mirezo.lib.core.session;

import android.content.Context;

final class SessionImpl implements Session{
	private Context context;
	private String name;
	private boolean secure = false;
	
	protected SessionImpl(final Context context, final String name, final boolean secure){
		this.context = context;
		this.name = name;
		this.secure = secure;
	}
}
