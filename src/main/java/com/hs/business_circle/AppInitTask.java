/*
 * An AsyncTask that keeps a reference to the application; its background step does no work and
 * returns null.
 */
package com.hs.business_circle;

import android.os.AsyncTask;

class AppInitTask
		extends AsyncTask{
	final BCApplication application;

	AppInitTask(BCApplication application) {
		this.application = application;
	}


	@Override
	protected Object doInBackground(Object... params) {
		return null;
	}
}
