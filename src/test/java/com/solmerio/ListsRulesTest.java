/*
 * Checks the behaviour the list screens rest on: further pages loading at the end of a list, the
 * cached page when the server is down, grey titles for read items, where each home card leads,
 * pull-to-refresh on home, and more pictures once the waterfall's footer shows. Each test gets a
 * fresh main screen and reaches its lists through ListsTabsTest's helpers. The port-80 content
 * server starts once per class; the offline test stops it and starts it again.
 */
package com.solmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ellavel.entity.Listitem;
import com.ellavel.fragment.HomeFragment;
import com.ellavel.fragment.SinglerListFragment;
import com.ellavel.fragment.WaterfallPicFragment;
import com.ellavel.other.LeftAndRightActivity;
import com.ellavel.share.DataFetcher;
import com.ellavel.ui.PicInfoActivity;
import com.ellavel.view.PullToRefreshVerticalScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the lists rest on: paging, the cache when offline, read items greyed, where a tap leads. */
@RunWith(RobolectricTestRunner.class)
public class ListsRulesTest {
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
		main = MenuRoutes.mainScreen();
	}

	/** Scrolls to the last row and stops there, as a reader does to get the next page. */
	static void scrollToEnd(SinglerListFragment f) {
		// setSelection only moves the list, so the list's own scroll listener is then told the
		// scroll went idle, as at the end of a real fling, which is when the next page is asked
		// for.
		f.listView.setSelection(f.adapter.getCount() - 1);
		Wait.forMillis(100);
		shadowOf(f.listView).getOnScrollListener().onScrollStateChanged(f.listView,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void pagesLoadAtTheEndUntilAnEmptyPage() {
		SinglerListFragment f = ListsTabsTest.loaded(ListsTabsTest.channel(main, "zx"));
		// The first page holds 20 rows, and the second brings the total to 38 (18 more).
		assertEquals(20, f.adapter.getCount());
		scrollToEnd(f);
		Wait.until(() -> f.adapter.getCount() == 38);
		assertTrue(ListsTabsTest.rows(f).contains("漫画：假期的第一天|"));
		scrollToEnd(f);
		// The third request returns no items; loaded is polled because that answer arrives later,
		// after which the count stays 38 and the no_more_data toast shows.
		Wait.until(() -> f.loaded);
		Wait.forMillis(100);
		assertEquals(38, f.adapter.getCount());
		assertEquals(ListsTabsTest.string(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineTheCachedPageShows() throws Exception {
		// Loading keji once while online stores its page; with the server stopped, a new main
		// screen then shows those 3 rows from the cache along with a toast.
		ListsTabsTest.loaded(ListsTabsTest.channel(main, "keji"));
		stub.server.ContentServer.stop();
		try {
			SinglerListFragment f = ListsTabsTest.loaded(ListsTabsTest.channel(MenuRoutes.mainScreen(), "keji"));
			Wait.until(() -> ShadowToast.shownToastCount() > 0);
			assertEquals(3, f.adapter.getCount());
			assertTrue(ListsTabsTest.rows(f).contains("无人机送药进山村|"));
		} finally {
			// Restarted in finally so that the later tests still find the server even if an
			// assertion here fails.
			stub.server.ContentServer.start(80);
		}
	}

	@Test
	public void readItemsAreGreyed() {
		SinglerListFragment f = ListsTabsTest.loaded(ListsTabsTest.channel(main, "keji"));
		// Marks row 1 read in readitem; the rows are built after that, so row 1 takes the visited
		// colour while unread row 0 stays black.
		DataFetcher.update("readitem", ((Listitem) f.adapter.getItem(1)).n_mark, "read", "true");
		int visited = main.getResources().getColor(R.color.title_text_visited);
		assertEquals(visited, title(f, 1).getCurrentTextColor());
		assertEquals(Color.BLACK, title(f, 0).getCurrentTextColor());
	}

	static TextView title(SinglerListFragment f, int i) {
		// A null convertView makes the adapter build the row anew, so it reflects the current read
		// state.
		return (TextView) f.adapter.getView(i, null, f.listView).findViewById(R.id.listitem_title);
	}

	@Test
	public void homeTapsOpenByKind() {
		HomeFragment f = (HomeFragment) MenuRoutes.tab(main, R.id.tab_home);
		Wait.until(() -> f.itemViews != null && f.itemViews.length >= 2);
		// Each card's Listitem tag decides the intent: isad "true" opens its other field as a VIEW
		// address, sugfrom 1 opens the picture viewer at the card's position, and anything else
		// opens the article action with a one-item list.
		for (int i = 0; i < f.itemViews.length; i++) {
			Listitem item = (Listitem) f.itemViews[i].getTag();
			f.itemViews[i].performClick();
			// getNextStartedActivity takes the intent off the queue, so each pass of the loop sees
			// only its own card's intent.
			Intent open = shadowOf(main).getNextStartedActivity();
			if ("true".equals(item.isad)) {
				assertEquals(Intent.ACTION_VIEW, open.getAction());
				assertEquals(item.other, open.getDataString());
			} else if (item.sugfrom == 1) {
				assertEquals(PicInfoActivity.class.getName(), open.getComponent().getClassName());
				assertEquals(i, open.getIntExtra("position", -1));
			} else {
				assertEquals(ListsTabsTest.string(R.string.article_action), open.getAction());
				assertEquals(1, ((java.util.List) open.getSerializableExtra("items")).size());
			}
		}
	}

	@Test
	public void pullingHomeDownReloadsIt() {
		HomeFragment f = (HomeFragment) MenuRoutes.tab(main, R.id.tab_home);
		Wait.until(() -> f.itemViews != null && f.itemViews.length >= 2);
		View first = f.itemViews[0];
		PullToRefreshVerticalScrollView pull = (PullToRefreshVerticalScrollView) main.findViewById(R.id.refreshview);
		long t = SystemClock.uptimeMillis();
		// Every event shares down time t; the drag runs from y 100 to 700 in 50 px steps, 600 px
		// down, before release.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 150; y <= 700; y += 50) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
		assertTrue(pull.isRefreshing());
		// The reload builds new item views, so a first view that differs from the old one and a
		// stopped spinner together mark the reload as done.
		Wait.until(() -> f.itemViews[0] != first && !pull.isRefreshing());
		assertTrue(ListsTabsTest.texts(f.itemViews[1]).contains("新型电池充电十分钟续航五百公里"));
	}

	@Test
	public void picturesLoadMoreWhenTheFooterScrollsIntoView() {
		MenuRoutes.tab(main, R.id.tab_section);
		Wait.until(() -> main.getSupportFragmentManager().findFragmentByTag("second_tupian") != null);
		WaterfallPicFragment f = (WaterfallPicFragment) main.getSupportFragmentManager().findFragmentByTag("second_tupian");
		Wait.until(() -> ListsTabsTest.texts(f.rootLayout).contains("灯会|"));
		assertTrue(!ListsTabsTest.texts(f.rootLayout).contains("新修的城市绿道"));
		ViewGroup content = (ViewGroup) f.rootLayout.getChildAt(0);
		Wait.forMillis(100);
		// Scrolling by the first child's full height brings the footer into view, which asks for
		// the next pictures.
		content.scrollTo(0, content.getChildAt(0).getHeight());
		Wait.until(() -> ListsTabsTest.texts(f.rootLayout).contains("新修的城市绿道|"));
	}
}
