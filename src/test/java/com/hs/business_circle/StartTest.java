/*
 * Drives the launcher from a fresh start. The home screen opens the guide after about a second,
 * the guide's last page opens the login and register chooser, and once "isFirstIn" is false the
 * home screen goes straight to the chooser. The last step checks that a home screen destroyed
 * before its delay has run starts nothing.
 */
package com.hs.business_circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.hs.business_circle.activity.HomeActivity;
import com.hs.business_circle.activity.LoginRegistActivity;
import com.hs.business_circle.activity.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher's first run shows the guide pages, and the guide leads to the chooser. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunShowsGuideThenChooser() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity home = Screens.start(launch);
		assertTrue(home instanceof HomeActivity);
		assertTrue(app instanceof BCApplication);

		// The home screen's next step is a delayed main-looper task; idling one second of looper
		// time runs it.
		Screens.idle(1000);
		Activity guide = Screens.next(home);
		assertTrue(guide instanceof NavigationActivity);
		assertTrue(home.isFinishing());
		// The guide pager holds three pages.
		assertEquals(3, ((ViewPager) guide.findViewById(R.id.vPager)).getAdapter().getCount());

		((ViewPager) guide.findViewById(R.id.vPager)).setCurrentItem(2);
		Screens.idle(0);
		// The button is pressed only after moving to the last page, index 2 of 3.
		guide.findViewById(R.id.expirence_btn).performClick();
		Activity chooser = Screens.next(guide);
		assertTrue(chooser instanceof LoginRegistActivity);
		assertTrue(Screens.texts(chooser).contains(app.getString(R.string.user_login_btn_text)));
		assertTrue(Screens.texts(chooser).contains(app.getString(R.string.user_registr_btn_text)));

		// Later launches go straight to the chooser.
		app.getSharedPreferences("login", 0).edit().putBoolean("isFirstIn", false).commit();
		// The preferences written above persist within the test, so this second launch sees
		// isFirstIn false.
		Activity again = Screens.start(launch);
		Screens.idle(1000);
		assertTrue(Screens.next(again) instanceof LoginRegistActivity);

		// A launch left within its first second opens nothing afterwards.
		ActivityController<HomeActivity> left = Robolectric.buildActivity(HomeActivity.class, launch).setup();
		// Destroyed straight after setup, before any looper time passes, so the pending delayed
		// task must not start anything once it runs.
		left.pause().stop().destroy();
		Screens.idle(1000);
		assertNull(shadowOf(left.get()).getNextStartedActivity());
	}
}
