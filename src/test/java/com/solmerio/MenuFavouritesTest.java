/*
 * Robolectric tests of the favourites and bookmarks screens opened from the right menu, run
 * against the stub content server. keep writes rows straight into the listitemfa table through
 * DatabaseManager. The tests open a screen through MenuRoutes and wait for each fragment's adapter
 * to fill before reading it. The favourites tabs are found by the fragment tags second_FAV_TAG0 to
 * second_FAV_TAG2. The shared fav_edit_state preference records whether edit mode is on; both
 * screens set it, and the tests check it.
 */
package com.solmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.ellavel.basefragment.LoadMoreListFragment;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.Listitem;
import com.ellavel.fragment.FavSinglerListFragment;
import com.ellavel.fragment.PicSPListFragment;
import com.ellavel.fragment.TaginfoSinglerListFragment;
import com.ellavel.fragment.WaterfallPicFragment;
import com.ellavel.other.LeftAndRightActivity;
import com.ellavel.setting.FavActivity;
import com.ellavel.setting.TagActivity;
import com.ellavel.ui.AnimArticleActivity;
import com.ellavel.ui.ArticleActivity;
import com.ellavel.ui.ZLinfoActivity;
import com.utils.PerfHelper;

import java.util.ArrayList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.server.ContentServer;

/** Favourites (setting.FavActivity) and bookmarks (setting.TagActivity) from the right menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuFavouritesTest {

	@BeforeClass
	public static void server() throws Exception {
		ContentServer.start(80);
	}

	@After
	public void settle() {
		Wait.settle();
	}

	/** A row of listitemfa as the article, gallery and bookmark buttons store it. */
	static Listitem keep(String nid, String mark, String title, String showType, String sa) throws Exception {
		Listitem item = new Listitem();
		item.nid = nid;
		item.n_mark = mark;
		item.title = title;
		item.des = title + "的摘要";
		item.icon = "upload/a" + nid + ".jpg";
		// show_type and sa decide which tab lists the row: the first test expects show_type 1 with
		// sa tupian in the picture tab, show_type 0 with sa shipin in the video tab, and the other
		// show_type 0 rows in the article tab.
		item.show_type = showType;
		item.sa = sa;
		item.other2 = "fav";
		// Rows are inserted in call order, and the article list reads them back newest first.
		DatabaseManager.getInstance().insert(item, "listitemfa");
		return item;
	}

	private static boolean shows(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches text case-insensitively as contained text, so a view whose
		// text holds the title among other words also counts.
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty();
	}

	private static FavSinglerListFragment articles(FavActivity f) {
		return (FavSinglerListFragment) f.getSupportFragmentManager().findFragmentByTag("second_FAV_TAG0");
	}

	@Test
	public void eachTabListsItsKindOfFavourite() throws Exception {
		keep("1001", "1001", "第一篇", "0", "keji");
		keep("1002", "1002", "第二篇", "0", "top");
		keep("2001", "2001", "一组图片", "1", "tupian");
		keep("3001", "3001", "一段视频", "0", "shipin");
		FavActivity f = MenuRoutes.fromMenu(R.id.menu_fav, FavActivity.class).get();
		assertEquals("我的收藏", ((TextView) f.findViewById(R.id.edittitle)).getText().toString());
		FavSinglerListFragment articles = articles(f);
		// Only 1001 and 1002 are article rows, so the article list settles at 2.
		Wait.until(() -> articles.adapter != null && articles.adapter.getCount() == 2);
		// the last kept comes first
		assertEquals("第二篇", ((Listitem) articles.adapter.getItem(0)).title);

		View root = f.getWindow().getDecorView();
		FragmentManager fm = f.getSupportFragmentManager();
		// Tab buttons are found by tag; the wait checks that the tab's fragment exists before its
		// views are read.
		root.findViewWithTag("FAV_TAG1").performClick();
		Wait.until(() -> fm.findFragmentByTag("second_FAV_TAG1") != null
				&& shows(((WaterfallPicFragment) fm.findFragmentByTag("second_FAV_TAG1")).rootLayout, "一组图片"));
		root.findViewWithTag("FAV_TAG2").performClick();
		Wait.until(() -> fm.findFragmentByTag("second_FAV_TAG2") != null
				&& ((PicSPListFragment) fm.findFragmentByTag("second_FAV_TAG2")).adapter != null);
		PicSPListFragment videos = (PicSPListFragment) fm.findFragmentByTag("second_FAV_TAG2");
		assertEquals(1, videos.adapter.getCount());
		// The cell is built through the list view's own adapter and must show the video's title.
		assertTrue(shows(videos.listView.getAdapter().getView(0, null, videos.listView), "一段视频"));
	}

	@Test
	public void editModeAndLongPressDeleteFavourites() throws Exception {
		keep("1001", "1001", "第一篇", "0", "keji");
		keep("1002", "1002", "第二篇", "0", "keji");
		keep("1003", "1003", "第三篇", "0", "keji");
		FavActivity f = MenuRoutes.fromMenu(R.id.menu_fav, FavActivity.class).get();
		FavSinglerListFragment articles = articles(f);
		Wait.until(() -> articles.adapter != null && articles.adapter.getCount() == 3);
		View edit = f.findViewById(R.id.btn_edit);
		// Waits until the edit button is both visible and has a listener, so the click below
		// reaches a handler.
		Wait.until(() -> edit.getVisibility() == View.VISIBLE && edit.hasOnClickListeners());

		edit.performClick();
		assertTrue(PerfHelper.getBooleanData("fav_edit_state"));
		// Row 0 is 1003, the last one kept, so its delete button removes that row from the list
		// and its record from the table.
		View row = articles.adapter.getView(0, null, articles.listView);
		View delete = row.findViewById(R.id.listitem_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		assertEquals(2, articles.adapter.getCount());
		assertEquals(0, DatabaseManager.getInstance().count("listitemfa", "n_mark='1003'"));
		// A second click on edit turns edit mode off again.
		edit.performClick();
		assertFalse(PerfHelper.getBooleanData("fav_edit_state"));

		// a long press asks to delete and opens nothing
		Gestures.longPress(articles.listView, articles.listView.getChildAt(1));
		assertNull(shadowOf(f).getNextStartedActivity());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.until(() -> articles.adapter.getCount() == 1);
		assertEquals(0, DatabaseManager.getInstance().count("listitemfa", "n_mark='1001'"));
		assertEquals(1, DatabaseManager.getInstance().count("listitemfa", null));
	}

	/** Both screens come back when they are made again, as after turning the device. */
	@Test
	public void favouritesAndBookmarksComeBackWhenRecreated() throws Exception {
		keep("1001", "1001", "第一篇", "0", "keji");
		FavActivity f = MenuRoutes.fromMenu(R.id.menu_fav, FavActivity.class).recreate().get();
		// recreate destroys and rebuilds the activity; the fragment under the container's id, used
		// as a string tag, must be added again afterwards.
		assertTrue(f.getSupportFragmentManager().findFragmentByTag(R.id.container1 + "").isAdded());
		FavSinglerListFragment articles = articles(f);
		Wait.until(() -> articles.adapter != null && articles.adapter.getCount() == 1);
		TagActivity t = MenuRoutes.fromMenu(R.id.menu_tag, TagActivity.class).recreate().get();
		assertTrue(t.getSupportFragmentManager().findFragmentByTag(R.id.container1 + "").isAdded());
	}

	/** A column's head article kept as a favourite shows as the list's head row. */
	@Test
	public void aFavouriteHeadArticleShowsAsTheHeadRow() {
		LeftAndRightActivity main = MenuRoutes.mainScreen();
		LoadMoreListFragment columns = ListsTabsTest.loaded(MenuRoutes.tab(main, R.id.tab_column));
		// Row 2 of the column list opens a column screen; row 0 of its head list opens the article
		// reader, the page for 1013 is reached, and the fav button keeps it.
		ZLinfoActivity column = MenuRoutes.start(ListsTabsTest.tap(main, columns, 2), ZLinfoActivity.class).get();
		LoadMoreListFragment heads = ListsTabsTest.loaded(column.getSupportFragmentManager().findFragmentByTag("weibo_fragment"));
		ArticleActivity a = MenuRoutes.start(ListsTabsTest.tap(column, heads, 0), ArticleActivity.class).get();
		ArticleReaderTest.page(a, ArticleReaderTest.index(a), "1013");
		a.findViewById(R.id.favView).performClick();

		FavSinglerListFragment articles = articles(MenuRoutes.fromMenu(R.id.menu_fav, FavActivity.class).get());
		Wait.until(() -> articles.adapter != null && articles.listView.getChildCount() == 1);
		// Exactly one row appears, and its texts must match the head article's title as the list
		// shows it.
		assertEquals("运河边的千年古镇|", ListsTabsTest.texts(articles.listView.getChildAt(0)));
	}

	@Test
	public void noFavouritesShowsTheHint() {
		FavActivity f = MenuRoutes.fromMenu(R.id.menu_fav, FavActivity.class).get();
		FavSinglerListFragment articles = articles(f);
		// With nothing kept, the fragment shows its empty hint once its root view exists.
		Wait.until(() -> articles.rootView != null
				&& articles.rootView.findViewById(R.id.empty_hint).getVisibility() == View.VISIBLE);
		assertEquals("你還沒有收藏文章，快去收藏吧～",
				((TextView) articles.rootView.findViewById(R.id.empty_hint)).getText().toString());
	}

	@Test
	public void aBookmarkReopensItsArticleAndEditModeDeletesIt() throws Exception {
		// A row with show_type 10 and the mark 1003_tag is the kind the bookmark screen lists.
		keep("1003", "1003_tag", "读了一半的文章", "10", "keji");
		PerfHelper.setInfo("article_mark_1003", 120);
		TagActivity t = MenuRoutes.fromMenu(R.id.menu_tag, TagActivity.class).get();
		assertEquals("我的书签", ((TextView) t.findViewById(R.id.edittitle)).getText().toString());
		TaginfoSinglerListFragment list = (TaginfoSinglerListFragment) t.getSupportFragmentManager()
				.findFragmentByTag(R.id.container1 + "");
		Wait.until(() -> list.adapter != null && list.adapter.getCount() == 1);

		View row = list.adapter.getView(0, null, list.listView);
		// A normal tap opens the reader with the stored item, keeping its nid and mark, at
		// position 0.
		list.listView.performItemClick(row, 0, 0);
		Intent open = shadowOf(t).getNextStartedActivity();
		assertEquals(AnimArticleActivity.class.getName(), MenuRoutes.target(open));
		Listitem item = (Listitem) open.getSerializableExtra("item");
		assertEquals("1003", item.nid);
		assertEquals("1003_tag", item.n_mark);
		assertEquals(0, open.getIntExtra("position", -1));
		// A long press opens nothing; the negative button closes the dialog and keeps the
		// bookmark.
		Gestures.longPress(list.listView, list.listView.getChildAt(0));
		assertNull(shadowOf(t).getNextStartedActivity());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		// In edit mode a tap on the row opens nothing, and the row's delete button removes both
		// the row and its record.
		t.findViewById(R.id.rl_edit).performClick();
		assertTrue(PerfHelper.getBooleanData("fav_edit_state"));
		row = list.adapter.getView(0, null, list.listView);
		list.listView.performItemClick(row, 0, 0);
		assertNull(shadowOf(t).getNextStartedActivity());
		row.findViewById(R.id.listitem_delete).performClick();
		assertEquals(0, list.adapter.getCount());
		assertEquals(0, DatabaseManager.getInstance().count("listitemfa", null));
		// Finishing the screen turns edit mode off, so the flag does not carry over to the next
		// visit.
		t.finish();
		assertFalse(PerfHelper.getBooleanData("fav_edit_state"));
	}
}
