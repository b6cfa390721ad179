// Stand-in for the Baidu Frontia SDK's application base class (the SDK is not served by any
// registry). The real class starts the SDK's services; here it is a plain Application, so the
// app's own BCApplication runs as Android starts it.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
