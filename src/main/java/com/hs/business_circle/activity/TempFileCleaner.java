/*
 * Background task that deletes every local file listed in the activity's uploadPaths.
 */
package com.hs.business_circle.activity;

import java.io.File;

class TempFileCleaner implements Runnable {
	final CreateProductActivity activity;

	TempFileCleaner(CreateProductActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public void run() {
		// A null or empty list returns at once. Paths that no longer exist are skipped, and failed
		// deletes are ignored.
		if (activity.uploadPaths == null || activity.uploadPaths.isEmpty()) {
			return;
		}
		for (int i = 0; i < activity.uploadPaths.size(); i++) {
			File f = new File((String) activity.uploadPaths.get(i));
			if (f.exists()) {
				f.delete();
			}
		}
	}
}
