package com.hs.business_circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.hs.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (mvn -q -Pstart test): starts the backend stand-in, then the app as
 * Android would, from its launcher intent, following each screen that starts the next; prints
 * the screen it lands on with its visible texts and writes a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		String base = System.getProperty("bc.server", "http://localhost:8765");
		StandInServer server = StandInServer.start(Integer.parseInt(base.replaceAll(".*:(\\d+).*", "$1")),
				new File("target/server-data"));
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			Activity screen = Screens.start(launch);
			for (Activity next = screen; next != null; next = Screens.next(screen)) {
				screen = next;
				Screens.idle(2000);
			}
			System.out.println("Landed on: " + screen.getClass().getName());
			for (String text : Screens.texts(screen)) {
				System.out.println("  " + text);
			}
			View root = screen.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
					Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target/start-screen.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen image: " + png.getAbsolutePath());
		} finally {
			server.stop();
		}
	}
}
