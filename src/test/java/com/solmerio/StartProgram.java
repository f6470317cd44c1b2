package com.solmerio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: starts the replacement server, launches the manifest's launcher activity as
 * Android does and follows the activities that it starts to the main screen, then prints the
 * texts that the main screen shows and saves a screenshot under target/. It starts the program
 * twice, the second time with the first start's preferences and database. Runs only with
 * -Dstart=true.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

	private final List<ActivityController<?>> running = new ArrayList<ActivityController<?>>();

	@Test
	public void start() throws Exception {
		Assume.assumeTrue(Boolean.getBoolean("start"));
		stub.server.ContentServer.start(80);
		for (int run = 1; run <= 2; run++) {
			System.out.println("== start " + run);
			Activity main = startAsUser();
			waitForContent(main);
			System.out.println("== the main screen shows:");
			printTexts(main.getWindow().getDecorView());
			screenshot(main, new File("target/start-" + run + ".png"));
			for (ActivityController<?> c : running) {
				c.pause().stop().destroy();
			}
			running.clear();
		}
	}

	/**
	 * Launches the launcher activity and each activity started after it, until the one that the
	 * main screen's action names; on the channel choice it taps "done" as the reader does.
	 */
	private Activity startAsUser() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(app.getString(R.string.MAIN_ACTION));
		String mainClass = MenuRoutes.target(main);
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		while (true) {
			String name = MenuRoutes.target(intent);
			System.out.println("-> " + name);
			ActivityController<? extends Activity> c = Robolectric.buildActivity(
					Class.forName(name).asSubclass(Activity.class), intent).setup();
			running.add(c);
			if (name.equals(mainClass)) {
				return c.get();
			}
			if (c.get() instanceof com.ellavel.ui.SubscriptionActivity) {
				tapDone(c.get());
			}
			intent = nextStarted(app, c.get());
		}
	}

	/** The channel grid's last page ends with the done button. */
	private static void tapDone(Activity activity) {
		List<View> dots = new ArrayList<View>();
		find(activity.getWindow().getDecorView(), R.id.subscription_dots, dots);
		System.out.println("   channel choice: " + texts(activity.getWindow().getDecorView())
				+ "; tapping done");
		((ViewGroup) dots.get(dots.size() - 1)).getChildAt(0).performClick();
	}

	/** Lets time pass, with the screen's frames, until an activity is started. */
	private static Intent nextStarted(Application app, Activity shown) throws InterruptedException {
		for (int i = 0; i < 600; i++) {
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			frame(shown);
		}
		fail("nothing was started");
		return null;
	}

	/**
	 * Lets time pass, with the screen's frames, until the content area shows more than the two
	 * labels of its pull-to-refresh header: the list has come.
	 */
	private static void waitForContent(Activity main) throws InterruptedException {
		View content = main.findViewById(R.id.content_frame);
		for (int i = 0; i < 600 && texts(content).size() <= 2; i++) {
			frame(main);
		}
		for (int i = 0; i < 10; i++) {
			frame(main);
		}
	}

	/**
	 * Runs the next 100 ms of the main thread and draws the window, as a display would: views
	 * that animate by scrolling (the splash picture) move on only while they are drawn.
	 */
	private static void frame(Activity activity) throws InterruptedException {
		Wait.forMillis(100);
		Thread.sleep(10);
		View root = activity.getWindow().getDecorView();
		if (root.getWidth() > 0) {
			root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(),
					Bitmap.Config.ARGB_8888)));
		}
	}

	private static void printTexts(View root) {
		for (String text : texts(root)) {
			System.out.println("   " + text);
		}
	}

	private static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	private static void find(View view, int id, List<View> out) {
		if (view.getId() == id) {
			out.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), id, out);
			}
		}
	}

	private static void screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== screenshot " + file.getAbsolutePath() + " (" + root.getWidth() + "x"
				+ root.getHeight() + ")");
	}
}
