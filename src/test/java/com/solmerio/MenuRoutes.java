package com.solmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.ellavel.other.LeftAndRightActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Opens the screens of the right menu and the settings the way the app does: the next activity
 * that a screen started, found through the manifest as Android finds it, then started.
 */
final class MenuRoutes {

	/** The main screen, whose right menu's buttons call dealPersion. */
	static LeftAndRightActivity mainScreen() {
		return Robolectric.buildActivity(LeftAndRightActivity.class).setup().get();
	}

	/** Taps the right menu's button and starts the screen it opens. */
	static <T extends Activity> ActivityController<T> fromMenu(int buttonId, Class<T> screen) {
		LeftAndRightActivity main = mainScreen();
		View button = new View(main);
		button.setId(buttonId);
		main.dealPersion(button);
		return follow(main, screen);
	}

	/** Taps a view of from (its onClick) and starts the screen it opens. */
	static <T extends Activity> ActivityController<T> tap(Activity from, int viewId, Class<T> screen) {
		from.findViewById(viewId).performClick();
		return follow(from, screen);
	}

	/** Starts the activity that from started last, checking that the intent leads to screen. */
	static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started", next);
		assertEquals(screen.getName(), target(next));
		return Robolectric.buildActivity(screen, next).setup();
	}

	/** The activity an intent leads to: its class, or the one whose filter takes its action. */
	static String target(Intent intent) {
		if (intent.getComponent() != null) {
			return intent.getComponent().getClassName();
		}
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		assertNotNull("no activity takes " + intent.getAction(), info);
		return info.activityInfo.name;
	}

	private MenuRoutes() {
	}
}
