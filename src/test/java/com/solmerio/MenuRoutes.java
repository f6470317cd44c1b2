package com.solmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.ellavel.basefragment.LoadMoreListFragment;
import com.ellavel.entity.Listitem;
import com.ellavel.other.LeftAndRightActivity;
import com.ellavel.ui.AnimArticleActivity;
import com.ellavel.ui.ArticleActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Opens the screens the way the app does: the main screen by its action, its menus' buttons, and
 * the next activity that a screen started, found through the manifest as Android finds it.
 */
final class MenuRoutes {

	/** The main screen, started by its action as the splash starts it. */
	static LeftAndRightActivity mainScreen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication().getString(R.string.MAIN_ACTION));
		return Robolectric.buildActivity(LeftAndRightActivity.class, intent).setup().get();
	}

	/** Taps a left-menu button and lets the delayed switch run; the content fragment it shows. */
	static Fragment tab(LeftAndRightActivity main, int id) {
		main.findViewById(id).performClick();
		Wait.forMillis(600);
		return main.frag;
	}

	/** Taps the row of a channel's list (left menu) that shows nid, and starts the reader it opens. */
	static ActivityController<AnimArticleActivity> fromChannel(String sa, String nid) {
		LeftAndRightActivity main = mainScreen();
		LoadMoreListFragment list = ListsTabsTest.loaded(ListsTabsTest.channel(main, sa));
		return start(ListsTabsTest.tap(main, list, row(list, nid)), AnimArticleActivity.class);
	}

	/** Taps the row of the week's ranking that shows nid, and starts the reader it opens. */
	static ActivityController<ArticleActivity> fromRanking(String nid) {
		LeftAndRightActivity main = mainScreen();
		tab(main, R.id.tab_rank);
		Wait.until(() -> main.getSupportFragmentManager().findFragmentByTag("second_week") != null);
		LoadMoreListFragment week = ListsTabsTest.loaded(main.getSupportFragmentManager().findFragmentByTag("second_week"));
		return start(ListsTabsTest.tap(main, week, row(week, nid)), ArticleActivity.class);
	}

	/** The tappable view under v (a card or a cell) whose item is nid, or null. */
	static View itemView(View v, String nid) {
		if (v.getTag() instanceof Listitem && nid.equals(((Listitem) v.getTag()).nid) && v.hasOnClickListeners()) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = itemView(((ViewGroup) v).getChildAt(i), nid);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The row of a loaded list whose item is nid. */
	static int row(LoadMoreListFragment list, String nid) {
		for (int i = 0; i < list.adapter.getCount(); i++) {
			if (nid.equals(((Listitem) list.adapter.getItem(i)).nid)) {
				return i;
			}
		}
		throw new AssertionError(nid + " is not in the list");
	}

	/** Taps the right menu's button and starts the screen it opens. */
	static <T extends Activity> ActivityController<T> fromMenu(int buttonId, Class<T> screen) {
		return tap(mainScreen(), buttonId, screen);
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
		return start(next, screen);
	}

	/** Starts a copy of a started intent, checking that it leads to screen. */
	static <T extends Activity> ActivityController<T> start(Intent next, Class<T> screen) {
		assertEquals(screen.getName(), target(next));
		return Robolectric.buildActivity(screen, new Intent(next)).setup();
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
