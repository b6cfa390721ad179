// Stand-in for cn.a.a.a_2, the first build's shrunk synchronous bitmap loader (its library is
// not identifiable): one instance per process, b(url) returns the picture at url as a Bitmap,
// handing on to Universal Image Loader's loadImageSync (memory and disc cache, decoding).
package cn.a.a;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;

public class a_2 {
	private static a_2 instance;

	private a_2() {
	}

	public static synchronized a_2 a(Context context) {
		if (instance == null) {
			instance = new a_2();
		}
		return instance;
	}

	/** The picture at url, or null when it can't be loaded. */
	public Bitmap b(String url) {
		return ImageLoader.getInstance().loadImageSync(url);
	}
}
