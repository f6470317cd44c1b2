/*
 * Robolectric tests of the settings screen opened from the right menu's settings button, run
 * against the stub content server. Each test reads and writes preferences through PerfHelper, the
 * database through DatabaseManager and files under FileUtils.sdPath, then checks what the screen's
 * buttons left there. The cache test fills a file, tables and the image cache's folder before
 * clearing. The last test follows rows of the screen to the screens they open.
 */
package com.solmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.Listitem;
import com.ellavel.loadimage.DiskLruCache;
import com.ellavel.setting.CommonProblemActivity;
import com.ellavel.setting.FavActivity;
import com.ellavel.setting.TagActivity;
import com.ellavel.setting.Version;
import com.ellavel.share.DataFetcher;
import com.ellavel.ui.SettingActivty;
import com.utils.FileUtils;
import com.utils.PerfHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.ContentServer;

/** The settings screen (ui.SettingActivty), opened from the right menu's settings button. */
@RunWith(RobolectricTestRunner.class)
public class MenuSettingsTest {

	@BeforeClass
	public static void server() throws Exception {
		ContentServer.start(80);
	}

	@After
	public void settle() {
		Wait.settle();
	}

	private static SettingActivty open() {
		return MenuRoutes.fromMenu(R.id.menu_setting, SettingActivty.class).get();
	}

	private static String text(TextView v) {
		return v.getText().toString();
	}

	@Test
	public void switchesAndTextSizeAreKept() {
		SettingActivty s = open();
		// a first visit has no text size yet: medium
		assertEquals("m", PerfHelper.getStringData("p_text_setting"));
		// Each switch flips its preference from its default; night mode is stored as a string, so
		// a second click turns it back to day.
		s.findViewById(R.id.settings_push_switch).performClick();
		s.findViewById(R.id.settings_night_switch).performClick();
		s.findViewById(R.id.settings_nysz_switch).performClick();
		s.findViewById(R.id.settings_wtms_switch).performClick();
		assertTrue(PerfHelper.getBooleanData("p_push_setting"));
		assertEquals("night", PerfHelper.getStringData(PerfHelper.P_DATE_MODE));
		assertTrue(PerfHelper.getBooleanData("nyszboole"));
		assertTrue(PerfHelper.getBooleanData("wtmsboole"));
		s.findViewById(R.id.settings_night_switch).performClick();
		assertEquals("day", PerfHelper.getStringData(PerfHelper.P_DATE_MODE));
		// Text size is stored as one letter: b for big and s for small, with m as the default.
		s.findViewById(R.id.ll_text_big).performClick();
		assertEquals("b", PerfHelper.getStringData("p_text_setting"));
		s.findViewById(R.id.ll_text_small).performClick();
		assertEquals("s", PerfHelper.getStringData("p_text_setting"));
	}

	@Test
	public void clearingTheCacheEmptiesFilesAndTablesButKeepsFavourites() throws Exception {
		// A 2048-byte file under the image folder makes the cache size nonzero, so the size text
		// shows KB.
		File image = new File(FileUtils.sdPath + "image/a1001.jpg");
		image.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(image)) {
			out.write(new byte[2048]);
		}
		// A read mark, a saved list and a favourite give the clear something to empty and
		// something to keep.
		DataFetcher.update("readitem", "1001", "read", "true");
		DatabaseManager.getInstance().save("keji0", "{\"list\":[]}", "keji");
		Listitem fav = new Listitem();
		fav.nid = "1001";
		fav.title = "收藏的文章";
		fav.show_type = "0";
		fav.sa = "keji";
		fav.setMarkToNid();
		DatabaseManager.getInstance().insert(fav, "listitemfa");

		// the pictures of a list, kept in the image cache's folder (made again for this test's files)
		ShareApplication.imageLoader = null;
		File pictures = DiskLruCache.getDiskCacheDir(RuntimeEnvironment.getApplication(), "images");
		// Loading the shehui channel's list fills the picture folder before the settings screen
		// opens.
		ListsTabsTest.loaded(ListsTabsTest.channel(MenuRoutes.mainScreen(), "shehui"));
		Wait.until(() -> pictures.list().length > 0);

		SettingActivty s = open();
		TextView size = (TextView) s.findViewById(R.id.settings_cache_size);
		assertTrue(text(size), text(size).endsWith("KB"));
		s.findViewById(R.id.settings_cache_clear).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否清除缓存？", shadowOf(confirm).getMessage().toString());
		// The positive button starts the clear, and the size text reads 0kb once it is done.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.until(() -> "0kb".equals(text(size)));
		assertEquals("缓存清理完毕", ShadowToast.getTextOfLatestToast());
		// The files go but the folder stays; read marks and saved lists are emptied, while the
		// favourite row is kept.
		assertFalse(image.exists());
		assertTrue(image.getParentFile().isDirectory());
		assertEquals(0, DatabaseManager.getInstance().count("readitem", null));
		assertEquals(0, DatabaseManager.getInstance().count("listinfo", null));
		assertEquals(1, DatabaseManager.getInstance().count("listitemfa", null));
		// the same list shown again keeps its pictures again
		assertEquals(0, pictures.list().length);
		ListsTabsTest.loaded(ListsTabsTest.channel(MenuRoutes.mainScreen(), "shehui"));
		Wait.until(() -> pictures.list().length > 0);
	}

	@Test
	public void eachRowOpensItsScreen() throws Exception {
		// The user id set here must appear both as the FAQ URL's uid parameter and on the about
		// screen.
		PerfHelper.setInfo("p_user_setting", "100007");
		SettingActivty s = open();
		// help and subscriptions: MenuHelpAndFeedbackTest, MenuSubscriptionsTest
		CommonProblemActivity faq = MenuRoutes.tap(s, R.id.settings_faq, CommonProblemActivity.class).get();
		// The 10 ms wait lets the FAQ web view load its URL; fontsize=m matches the default text
		// size.
		Wait.forMillis(10);
		String url = shadowOf((WebView) faq.findViewById(R.id.help_page)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://news.example/qa&fontsize=m&mode=&uid=100007&e=&platform=a&pid="));

		Version about = MenuRoutes.tap(s, R.id.settings_about, Version.class).get();
		assertEquals("UID:100007", text((TextView) about.findViewById(R.id.version_uid)));
		assertEquals("版本:version 1.0 build 66", text((TextView) about.findViewById(R.id.about_version)));

		// These two taps only check, through MenuRoutes.tap, that each row starts its screen.
		MenuRoutes.tap(s, R.id.settings_fav, FavActivity.class);
		MenuRoutes.tap(s, R.id.settings_tag, TagActivity.class);
	}
}
