/*
 * Exercises the main screen as MenuRoutes.mainScreen opens it. Before each test the shehui channel
 * is marked chosen in part_list and a fresh screen is built into main. Most tests then call
 * skipSplash, a tap that slides the splash stage away, and switch the content with tab(id). The
 * tests cover the splash stage, the left menu's buttons and channel list, the right menu's links,
 * the Back dialog, weibo picture popups and the splash image download. The Back test installs
 * NoExit so the app's exit call becomes an exception instead of ending the JVM.
 */
package com.solmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.dao.DatabaseManager;
import com.ellavel.fragment.HomeFragment;
import com.ellavel.fragment.SinglerListFragment;
import com.ellavel.fragment.ZLSinglerListFragment;
import com.ellavel.other.LeftAndRightActivity;
import com.ellavel.ui.TransActivity;
import com.ellavel.view.BtnChildLinearLayout;
import com.slidingmenu.lib.extend.SlidingStageLandscape;
import com.utils.FileUtils;
import com.utils.PerfHelper;

import java.io.File;
import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen, started by its action as the splash starts it: the splash stage and the menus. */
@RunWith(RobolectricTestRunner.class)
public class StartMainTest {
	/**
	 * Tests that rebuild the screen assign the new one here, so skipSplash and tab act on the
	 * latest screen.
	 */
	LeftAndRightActivity main;

	@BeforeClass
	public static void server() throws Exception {
		stub.server.ContentServer.start(80);
	}

	@After
	public void settle() {
		Wait.settle();
	}

	@Before
	public void start() {
		// A choice of "1" makes shehui one of the chosen channels that the channel list shows.
		DatabaseManager.getInstance().update("part_list", "part_sa=?", new String[] { "shehui" }, values("1"));
		main = MenuRoutes.mainScreen();
	}

	/** Taps the screen as the reader does, which slides the splash stage out and opens home. */
	void skipSplash() {
		// A tap at (100, 300) on the window starts the slide, and the 1500 ms wait lets the home
		// fragment attach.
		Gestures.tap(main.getWindow().getDecorView(), 100, 300);
		Wait.forMillis(1500);
	}

	Fragment tab(int id) {
		// Returns the content fragment that MenuRoutes.tab leaves after choosing menu button id.
		return MenuRoutes.tab(main, id);
	}

	@Test
	public void splashStageSlidesOutAfterItsPictureAndOpensHome() throws Exception {
		View root = main.getWindow().getDecorView();
		// A bitmap canvas the size of the window, used to draw the screen as a display would.
		Canvas screen = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		// The picture pans only while the window is drawn, as a display draws it.
		for (int i = 0; i < 120 && main.frag == null; i++) {
			Wait.forMillis(100);
			root.draw(screen);
		}
		assertTrue(main.frag instanceof HomeFragment);
		// Tab fragments are registered under their button id as a string and placed in
		// content_frame.
		assertSame(main.frag, main.getSupportFragmentManager().findFragmentByTag(R.id.tab_home + ""));
		assertEquals(R.id.content_frame, ((View) main.frag.getView().getParent()).getId());
		assertFalse(main.getAutoImageView().isShown());
		// The static stage handler is cleared once the stage has finished.
		assertNull(SlidingStageLandscape.startHandler);
	}

	@Test
	public void menuButtonSwitchesTheContentFragment() {
		skipSplash();
		Fragment home = main.frag;
		assertTrue(home instanceof HomeFragment);
		assertTrue(tab(R.id.tab_column) instanceof ZLSinglerListFragment);
		assertEquals("专栏", ((TextView) main.findViewById(R.id.text_title)).getText().toString());
		// Switching tabs detaches home rather than removing it, and choosing home again reattaches
		// the same instance.
		assertTrue(home.isDetached());
		assertSame(home, tab(R.id.tab_home));
		assertFalse(home.isDetached());
	}

	@Test
	public void channelButtonListsTheChosenChannelsAndARowOpensItsList() {
		skipSplash();
		tab(R.id.tab_channel);
		ViewGroup list = (ViewGroup) main.findViewById(R.id.channel_list);
		assertEquals(View.VISIBLE, list.getVisibility());
		BtnChildLinearLayout shehui = row(list, "社会");
		assertEquals(View.VISIBLE, shehui.getVisibility());
		shehui.performClick();
		// Channel fragments are tagged by part_sa; the 600 ms wait lets the switch complete.
		Wait.forMillis(600);
		assertTrue(main.frag instanceof SinglerListFragment);
		assertSame(main.frag, main.getSupportFragmentManager().findFragmentByTag("shehui"));
		assertEquals("社会", ((TextView) main.findViewById(R.id.text_title)).getText().toString());
	}

	/** The chosen menu button and channel outlive the screen being made again, as on a turn of the device. */
	@Test
	public void chosenButtonAndChannelOutliveARecreate() {
		// A second screen built from the same intent; recreate() takes it through saved and
		// restored state.
		ActivityController<LeftAndRightActivity> c = Robolectric.buildActivity(LeftAndRightActivity.class, main.getIntent()).setup();
		MenuRoutes.tab(c.get(), R.id.tab_channel);
		row((ViewGroup) c.get().findViewById(R.id.channel_list), "社会").performClick();
		Wait.forMillis(600);
		LeftAndRightActivity again = c.recreate().get();
		// The chosen menu button comes back as oldview and the channel comes back as its part_sa.
		assertEquals(R.id.tab_channel, again.oldview.getId());
		assertEquals("shehui", again.m_childSelector);
	}

	@Test
	public void helpOverlayShowsOnTheFirstChannelListOnly() {
		skipSplash();
		tab(R.id.tab_channel);
		// The first channel list opens the help overlay at position 0. A second tap hides the list
		// and a third shows it with no overlay, and a new screen also shows none, so the shown
		// state outlives the instance.
		Intent help = shadowOf(main).getNextStartedActivity();
		assertEquals(TransActivity.class.getName(), help.getComponent().getClassName());
		assertEquals(0, help.getIntExtra("position", -1));
		tab(R.id.tab_channel);
		assertEquals(View.GONE, main.findViewById(R.id.channel_list).getVisibility());
		tab(R.id.tab_channel);
		assertNull(shadowOf(main).getNextStartedActivity());
		main = MenuRoutes.mainScreen();
		skipSplash();
		tab(R.id.tab_channel);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void editModeShowsAllChannelsAndAddsOne() {
		// keji is unchosen, so normal mode hides its row.
		DatabaseManager.getInstance().update("part_list", "part_sa=?", new String[] { "keji" }, values(""));
		main = MenuRoutes.mainScreen();
		skipSplash();
		tab(R.id.tab_channel);
		BtnChildLinearLayout keji = row((ViewGroup) main.findViewById(R.id.channel_list), "科技");
		assertEquals(View.GONE, keji.getVisibility());
		// Edit mode shows every channel with a choice icon; tapping the icon stores "1", and after
		// leaving edit mode the row stays visible with its icon INVISIBLE.
		main.findViewById(R.id.channel_edit_btn).performClick();
		assertEquals(View.VISIBLE, keji.getVisibility());
		assertEquals(View.VISIBLE, keji.choiceIcon.getVisibility());
		keji.choiceIcon.performClick();
		assertEquals("1", DatabaseManager.getInstance().queryField("part_list", "part_choise", "part_sa=?",
				new String[] { "keji" }));
		main.findViewById(R.id.channel_edit_btn).performClick();
		assertEquals(View.VISIBLE, keji.getVisibility());
		assertEquals(View.INVISIBLE, keji.choiceIcon.getVisibility());
	}

	@Test
	public void rightMenuButtonsOpenTheirScreens() {
		// Parallel arrays: index i pairs a right-menu button with the action its screen must be
		// opened by.
		int[] buttons = { R.id.menu_weather, R.id.menu_fav, R.id.menu_feedback, R.id.menu_tag, R.id.menu_setting };
		int[] actions = { R.string.weather_action, R.string.fav_action, R.string.feedback_action,
				R.string.tag_action, R.string.setting_action };
		// The right menu is opened first so its buttons are on screen.
		main.findViewById(R.id.title_send).performClick();
		assertTrue(main.getSlidingMenu().isMenuShowing());
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(main.getString(actions[i]), next.getAction());
			// A non-null resolve means some activity answers the action.
			assertNotNull(main.getPackageManager().resolveActivity(next, 0));
		}
	}

	@Test
	public void backAsksBeforeLeaving() {
		skipSplash();
		// Back with no menu open shows the leave dialog; its negative button closes the dialog and
		// keeps the screen.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("确定要退出掌上资讯吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Wait.forMillis(100);
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The previous security manager is restored in finally so later tests can still exit
		// normally.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new NoExit());
		try {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Wait.forMillis(100);
		} catch (SecurityException exited) {
			// System.exit(0) was called.
		} finally {
			System.setSecurityManager(before);
		}
		assertTrue(main.isFinishing());
		// The first broadcast sent is the finish broadcast.
		assertEquals("com.solmerio.ACTIVITY_FINSH", shadowOf(RuntimeEnvironment.getApplication())
				.getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void backWithAMenuOpenAsksNothing() {
		skipSplash();
		// With the left menu open, Back closes the menu and raises no dialog.
		main.findViewById(R.id.title_menu).performClick();
		assertTrue(main.getSlidingMenu().isMenuShowing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(main.getSlidingMenu().isMenuShowing());
	}

	@Test
	public void weiboImageOpensInAPopupThatATapCloses() {
		// Both picture ids take the same path through things(); the tag carries the picture URL,
		// and a tap on the image's parent closes the popup.
		for (int id : new int[] { R.id.wb_myimageview_img, R.id.wb_retweeted__myimageview_img }) {
			ImageView picture = new ImageView(main);
			picture.setId(id);
			picture.setTag("http://news.example/upload/wb1000000001.png");
			main.things(picture);
			Dialog popup = ShadowDialog.getLatestDialog();
			assertTrue(popup.isShowing());
			assertNotNull(popup.findViewById(R.id.imageview));
			((View) popup.findViewById(R.id.imageview).getParent()).performClick();
			assertFalse(popup.isShowing());
		}
	}

	@Test
	public void splashImageIsFetchedStoredAndShownOnTheNextStart() {
		// The download is done once the preference holds the relative path, the table has the s_id
		// 1 row and the saved file is non-empty.
		Wait.until(() -> "upload/splash1.jpg".equals(PerfHelper.getStringData("LastSplashImageUrl")));
		assertEquals(1, DatabaseManager.getInstance().count("splashimage", "s_id='1'"));
		final File saved = new File(FileUtils.savePath, FileUtils.converPathToName("upload/splash1.jpg"));
		Wait.until(() -> saved.length() > 0);
		assertEquals(com.slidingmenu.lib.R.drawable.splash_name_w,
				shadowOf(main.getNameImageView().getDrawable()).getCreatedFromResId());

		// the name image takes the color of the shown picture, not one remembered from before
		PerfHelper.setInfo("LastSplashImageColor", "1");
		LeftAndRightActivity next = MenuRoutes.mainScreen();
		Bitmap shown = ((BitmapDrawable) next.getAutoImageView().getDrawable()).getBitmap();
		assertEquals(saved.getPath(), shadowOf(shown).getCreatedFromPath());
		Wait.until(() -> "0".equals(PerfHelper.getStringData("LastSplashImageColor")));
		assertEquals(com.slidingmenu.lib.R.drawable.splash_name_w,
				shadowOf(next.getNameImageView().getDrawable()).getCreatedFromResId());
	}

	static BtnChildLinearLayout row(ViewGroup list, String name) {
		// Linear scan by part name; a missing channel fails with its name as the message.
		for (int i = 0; i < list.getChildCount(); i++) {
			BtnChildLinearLayout row = (BtnChildLinearLayout) list.getChildAt(i);
			if (name.equals(row.part.part_name)) {
				return row;
			}
		}
		throw new AssertionError(name);
	}

	static ContentValues values(String choice) {
		// Holds only part_choise, so each update changes just that column of the matched rows.
		ContentValues v = new ContentValues();
		v.put("part_choise", choice);
		return v;
	}

	/** Turns System.exit into an exception. */
	static class NoExit extends SecurityManager {
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			// The exception passes out of the button click into the test's catch block.
			throw new SecurityException("exit " + status);
		}
	}
}
