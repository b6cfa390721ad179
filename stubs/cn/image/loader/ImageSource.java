// Stand-in for the image-loading library's ImageSource (a named library that no registry serves
// and that could not be identified). The app only obtains the shared instance and hands it to its
// gallery adapters, which read MediaStore thumbnails themselves; so here it is just that shared
// instance.
package cn.image.loader;

import android.content.Context;

public class ImageSource {
	private static ImageSource instance;

	private ImageSource() {
	}

	public static synchronized ImageSource getInstance(Context context) {
		if (instance == null) {
			instance = new ImageSource();
		}
		return instance;
	}
}
