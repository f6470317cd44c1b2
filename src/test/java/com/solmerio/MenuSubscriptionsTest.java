/*
 * Checks the followed weibo accounts through the part_list table. Each test first rewrites the
 * rows of type weibos with accounts(n), then opens a screen by the settings or tab route. It acts
 * on that screen's views and reads the part_choise column back through choice. Following an
 * account stores "1" and unfollowing stores "" again.
 */
package com.solmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.part;
import com.ellavel.other.LeftAndRightActivity;
import com.ellavel.ui.SettingActivty;
import com.ellavel.ui.Subscription_ListActivity;
import com.ellavel.ui.Subscription_WeiboActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.ContentServer;

/** The weibo accounts a reader follows: the settings' list and the picker of the weibo tab. */
@RunWith(RobolectricTestRunner.class)
public class MenuSubscriptionsTest {

	@BeforeClass
	public static void server() throws Exception {
		ContentServer.start(80);
	}

	@After
	public void settle() {
		Wait.settle();
	}

	/** The weibo accounts as the start screen stores them (part_list rows of type weibos). */
	private static void accounts(int n) throws Exception {
		// Removes earlier weibos rows so the counts below are exact; rows of other types are kept.
		DatabaseManager.getInstance().delete("part_list", "part_type=?", new String[] { "weibos" });
		List<part> list = new ArrayList<part>();
		for (int i = 0; i < n; i++) {
			part p = new part();
			p.part_name = "账号" + i;
			// Row 0 gets a fixed id and each other row gets 1000000000 + i, so i = 2 gives
			// "1000000002", the id the picker test reads back.
			p.part_sa = i == 0 ? "1191965271" : String.valueOf(1000000000 + i);
			p.part_updatetime = "http://news.example/upload/wb" + p.part_sa + ".png";
			// Row 0 is marked "2", the pinned row whose toggle the list hides; every other row
			// starts unfollowed.
			p.part_choise = i == 0 ? "2" : "";
			p.part_type = "weibos";
			list.add(p);
		}
		DatabaseManager.getInstance().insert(list, "part_list", part.class);
	}

	private static String choice(String uid) {
		// Returns the part_choise value of the row whose part_sa equals uid.
		return DatabaseManager.getInstance().queryField("part_list", "part_choise", "part_sa=?", new String[] { uid });
	}

	private static Subscription_ListActivity openList() {
		SettingActivty s = MenuRoutes.fromMenu(R.id.menu_setting, SettingActivty.class).get();
		// The list is reached by tapping the subscriptions row on the settings screen.
		return MenuRoutes.tap(s, R.id.settings_subscriptions, Subscription_ListActivity.class).get();
	}

	@Test
	public void theListFollowsAndUnfollowsAccounts() throws Exception {
		accounts(3);
		Subscription_ListActivity a = openList();
		ListView list = (ListView) a.findViewById(R.id.part_list);
		assertEquals(3, list.getAdapter().getCount());
		View pinned = list.getAdapter().getView(0, null, list);
		assertEquals(View.GONE, pinned.findViewById(R.id.part_toggle).getVisibility());
		View toggle = list.getAdapter().getView(1, null, list).findViewById(R.id.part_toggle);
		// One toggle tapped twice: the first tap stores "1", the second restores "".
		toggle.performClick();
		assertEquals("1", choice("1000000001"));
		toggle.performClick();
		assertEquals("", choice("1000000001"));
	}

	@Test
	public void noAccountsLeaveTheListEmpty() throws Exception {
		accounts(0);
		Subscription_ListActivity a = openList();
		// With no rows the list gets no adapter at all, not an empty one.
		assertNull(((ListView) a.findViewById(R.id.part_list)).getAdapter());
	}

	@Test
	public void theWeiboTabsFirstTapOpensThePickerWhichReturnsOne() throws Exception {
		// Twelve accounts fill pages of nine, so the picker shows two pages holding 9 and 3.
		accounts(12);
		LeftAndRightActivity main = MenuRoutes.mainScreen();
		main.findViewById(R.id.tab_weibo).performClick();
		Subscription_WeiboActivity picker = MenuRoutes.follow(main, Subscription_WeiboActivity.class).get();
		// The weibo tab starts the picker for a result with request code 4.
		assertEquals(4, shadowOf(main).getNextStartedActivityForResult().requestCode);
		ViewGroup pages = (ViewGroup) picker.findViewById(R.id.subscription_view);
		assertEquals(2, pages.getChildCount());
		GridView first = (GridView) pages.getChildAt(0).findViewById(R.id.subscription5_gridView);
		assertEquals(9, first.getAdapter().getCount());
		GridView last = (GridView) pages.getChildAt(1).findViewById(R.id.subscription5_gridView);
		assertEquals(3, last.getAdapter().getCount());

		View cell = first.getAdapter().getView(2, null, first);
		// Position 2 on the first page is the row with i = 2, so its stored choice becomes "1".
		first.performItemClick(cell, 2, 2);
		assertEquals("1", choice("1000000002"));

		ViewGroup dots = (ViewGroup) pages.getChildAt(1).findViewById(R.id.subscription5_dots);
		// Tapping the first child of the second page's dots row ends the picker with result code
		// 1.
		dots.getChildAt(0).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(1, shadowOf(picker).getResultCode());
	}
}
