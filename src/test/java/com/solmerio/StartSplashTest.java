/*
 * Tests the launcher's splash and the first-start channel choice under Robolectric, against the
 * stub content server. launch() resolves the launcher activity through MenuRoutes.target and runs
 * it through setup(). next() polls that activity for the intent it starts, advancing the main
 * looper between polls, and the tests then check where that intent leads. choice() reads a
 * channel's stored choice from the part_list table. The "first_start" preference picks the
 * splash's target: when a test sets it, the splash goes straight to the main screen; otherwise it
 * goes to the channel choice and sets it itself.
 */
package com.solmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ellavel.dao.DatabaseManager;
import com.ellavel.ui.SubscriptionActivity;
import com.utils.PerfHelper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's splash and the first-start channel choice, started as Android starts them. */
@RunWith(RobolectricTestRunner.class)
public class StartSplashTest {

	@BeforeClass
	public static void server() throws Exception {
		// Started once for the class on port 80; every case's loads go to this server.
		stub.server.ContentServer.start(80);
	}

	@After
	public void settle() {
		// Runs the main looper until the app's own threads are quiet, so that one case's late
		// background loads cannot land in the next case.
		Wait.settle();
	}

	/** Starts the activity of the manifest's launcher filter. */
	static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// MenuRoutes.target turns the MAIN/LAUNCHER intent into a class name, so the test starts
		// whatever activity the manifest declares.
		return Robolectric.buildActivity(Class.forName(MenuRoutes.target(launcher)).asSubclass(Activity.class),
				launcher).setup().get();
	}

	/** Lets time pass until the activity starts another one. */
	static Intent next(Activity activity) throws Exception {
		// Up to 100 polls, each advancing 100 ms of looper time (10 s in all); the real 10 ms
		// sleep gives background threads time to post their results.
		for (int i = 0; i < 100; i++) {
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Wait.forMillis(100);
			Thread.sleep(10);
		}
		fail("nothing was started");
		// Never reached, since fail throws; it only satisfies the compiler.
		return null;
	}

	static String choice(String sa) {
		// Returns the part_choise field of the row whose part_sa matches; the tests see "1" for a
		// preset channel, "2" for a followed Weibo account and "" after a channel is unchosen.
		return DatabaseManager.getInstance().queryField("part_list", "part_choise", "part_sa=?",
				new String[] { sa });
	}

	@Test
	public void laterStartOpensTheMainScreen() throws Exception {
		// Marks this as a later start, so the splash skips the channel choice.
		PerfHelper.setInfo("first_start", true);
		Intent next = next(launch());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.MAIN_ACTION),
				next.getAction());
		assertEquals("com.ellavel.other.LeftAndRightActivity", MenuRoutes.target(next));
	}

	@Test
	public void splashShowsItsAdAndATapEntersAtOnce() throws Exception {
		PerfHelper.setInfo("first_start", true);
		final Activity splash = launch();
		final TextView ad = (TextView) splash.findViewById(R.id.splash_picname);
		// The ad text loads asynchronously; Wait.until idles the looper for up to 15 s until it
		// appears.
		Wait.until(() -> ad.getText().length() > 0);
		assertEquals("新闻早知道，每天三分钟", ad.getText().toString());
		// A tap on main_bottom finishes the splash and starts the main screen at once.
		splash.findViewById(R.id.main_bottom).performClick();
		assertTrue(splash.isFinishing());
		assertEquals("com.ellavel.other.LeftAndRightActivity",
				MenuRoutes.target(shadowOf(splash).getNextStartedActivity()));
		Wait.forMillis(4000);
		// A further 4 s of looper time starts nothing, so the tap's start is the only one.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void splashRefreshesTheFollowedWeiboAccounts() throws Exception {
		// Deleting the weibos rows first means a count above zero proves that this launch fetched
		// them again.
		DatabaseManager.getInstance().delete("part_list", "part_type=?", new String[] { "weibos" });
		launch();
		Wait.until(() -> DatabaseManager.getInstance().count("part_list", "part_type='weibos'") > 0);
		assertEquals("2", choice("1191965271"));
	}

	@Test
	public void firstStartChoosesThreeChannelsInTheChannelChoiceWhoseDoneOpensTheMainScreen() throws Exception {
		// first_start is left unset here, so this launch counts as the first start.
		Activity splash = launch();
		Intent intent = next(splash);
		assertEquals(SubscriptionActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertTrue(PerfHelper.getBooleanData("first_start"));
		// The splash presets exactly these three channels to "1" before the choice screen opens.
		assertEquals("1", choice("shehui"));
		assertEquals("1", choice("wenhua"));
		assertEquals("1", choice("guoji"));
		Activity choose = Robolectric.buildActivity(SubscriptionActivity.class, intent).setup().get();
		// Runs the 100 ms of delayed work the choice screen posts before its grid cells are read.
		Wait.forMillis(100);
		GridView grid = (GridView) choose.findViewById(R.id.subscription_grid);
		// The first page's first cell is 社会, chosen by the splash.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// A tap toggles the cell: the chosen "1" becomes "", and the second tap restores "1".
		assertEquals("", choice("shehui"));
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals("1", choice("shehui"));
		ViewGroup pages = (ViewGroup) choose.findViewById(R.id.subscription_view);
		// The done button is the first child of the dots row on the last page of the grid.
		ViewGroup lastDots = (ViewGroup) pages.getChildAt(pages.getChildCount() - 1)
				.findViewById(R.id.subscription_dots);
		lastDots.getChildAt(0).performClick();
		assertTrue(choose.isFinishing());
		assertEquals("com.ellavel.other.LeftAndRightActivity",
				MenuRoutes.target(shadowOf(choose).getNextStartedActivity()));
	}
}
