// Stand-in for ShareSDK's PlatformActionListener (ShareSDK is not served by any registry): the
// callbacks that a platform's authorize() and share() answer on.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
