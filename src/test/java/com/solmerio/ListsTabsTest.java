/*
 * Opens each list screen the way the main screen's menu does and checks its rows against the
 * server's content. Helpers here are shared with ListsRulesTest: screens are reached by tab or by
 * channel, polled until their adapter holds rows, and read back by flattening every TextView under
 * a view into "text|" pieces, so a title can be matched whole with contains. A row tap is made
 * through the ListView and answered with the intent it started.
 */
package com.solmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellavel.basefragment.LoadMoreListFragment;
import com.ellavel.fragment.HomeFragment;
import com.ellavel.fragment.PicSPListFragment;
import com.ellavel.fragment.SinglerListFragment;
import com.ellavel.fragment.WaterfallPicFragment;
import com.ellavel.fragment.WeiboFragment;
import com.ellavel.fragment.YdphbListFragment;
import com.ellavel.other.LeftAndRightActivity;
import com.ellavel.ui.Subscription_WeiboActivity;
import com.ellavel.ui.ZLinfoActivity;
import com.ellavel.view.BtnChildLinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each list screen, opened from the main screen's menu as the app opens it, shows the server's items. */
@RunWith(RobolectricTestRunner.class)
public class ListsTabsTest {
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

	static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Opens a channel from the channel button's sub-list. */
	static SinglerListFragment channel(LeftAndRightActivity main, String sa) {
		MenuRoutes.tab(main, R.id.tab_channel);
		ViewGroup rows = (ViewGroup) main.findViewById(R.id.channel_list);
		for (int i = 0; i < rows.getChildCount(); i++) {
			// Clicks every row whose part has the matching part_sa; if none matches, nothing is
			// clicked and main.frag stays as the channel tab left it.
			if (sa.equals(((BtnChildLinearLayout) rows.getChildAt(i)).part.part_sa)) {
				rows.getChildAt(i).performClick();
			}
		}
		// 600 ms lets the chosen list fragment become main.frag before it is cast.
		Wait.forMillis(600);
		return (SinglerListFragment) main.frag;
	}

	static String texts(View v) {
		if (v instanceof TextView) {
			// A TextView yields its text plus "|", so "title|" matches a whole label rather than a
			// prefix of a longer one.
			return ((TextView) v).getText() + "|";
		}
		StringBuilder b = new StringBuilder();
		// Leaf views that are not TextViews add nothing.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				b.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return b.toString();
	}

	static String rows(LoadMoreListFragment f) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < f.adapter.getCount(); i++) {
			// Each row's view is built with a null convertView, so rows off screen are read too.
			b.append(texts(f.adapter.getView(i, null, f.listView)));
		}
		return b.toString();
	}

	static <T extends LoadMoreListFragment> T loaded(Fragment f) {
		@SuppressWarnings("unchecked")
		final T l = (T) f;
		// Needs two or more rows, so a list that is still empty or holds a single row is not taken
		// as loaded.
		Wait.until(() -> l.adapter != null && l.adapter.getCount() >= 2);
		return l;
	}

	/** Taps row i of a list and returns the intent it started. */
	static Intent tap(Activity activity, LoadMoreListFragment f, int i) {
		// The click is sent with a null view; position and id are both i.
		f.listView.performItemClick(null, i, i);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void home() {
		HomeFragment f = (HomeFragment) MenuRoutes.tab(main, R.id.tab_home);
		Wait.until(() -> f.itemViews != null && f.itemViews.length >= 2);
		// One item view is laid out for each entry in the home data list.
		assertEquals(f.itemViews.length, f.data.list.size());
		assertTrue(texts(f.itemViews[1]).contains("新型电池充电十分钟续航五百公里"));
	}

	@Test
	public void channel() {
		SinglerListFragment f = loaded(channel(main, "keji"));
		assertEquals(3, f.adapter.getCount());
		assertTrue(rows(f).contains("无人机送药进山村|"));
		Intent open = tap(main, f, 1);
		assertEquals(string(R.string.article_action), open.getAction());
		// The article intent carries the whole list (3 items) and the tapped position, 1.
		assertEquals(3, ((java.util.List) open.getSerializableExtra("items")).size());
		assertEquals(1, open.getIntExtra("position", -1));
	}

	@Test
	public void columns() {
		LoadMoreListFragment f = loaded(MenuRoutes.tab(main, R.id.tab_column));
		assertTrue(rows(f).contains("读史小札|") && rows(f).contains("科技漫谈|"));
		Intent open = tap(main, f, 2);
		assertEquals(string(R.string.act_article_action), open.getAction());
		// The column screen is built from the tapped row's intent, as the app would start it.
		FragmentActivity column = Robolectric.buildActivity(ZLinfoActivity.class, open).setup().get();
		LoadMoreListFragment articles = loaded(column.getSupportFragmentManager().findFragmentByTag("weibo_fragment"));
		// Exact equality, so the title view holds just this one text.
		assertEquals("周远|", texts(column.findViewById(R.id.title)));
		assertTrue(rows(articles).contains("古代驿站是怎样运转的|"));
		assertEquals(string(R.string.act_info_article_action), tap(column, articles, 1).getAction());
	}

	@Test
	public void sections() {
		MenuRoutes.tab(main, R.id.tab_section);
		Wait.until(() -> main.getSupportFragmentManager().findFragmentByTag("second_tupian") != null);
		WaterfallPicFragment pictures = (WaterfallPicFragment) main.getSupportFragmentManager().findFragmentByTag("second_tupian");
		Wait.until(() -> texts(pictures.rootLayout).contains("初夏荷塘") && texts(pictures.rootLayout).contains("山间梯田"));
		View tabs = main.findViewById(R.id.second_layout);
		clickText(tabs, "视频");
		PicSPListFragment videos = loaded(main.getSupportFragmentManager().findFragmentByTag("second_shipin"));
		assertTrue(rows(videos).contains("一分钟看懂垃圾分类|"));
		clickText(tabs, "漫画");
		SinglerListFragment comics = loaded(main.getSupportFragmentManager().findFragmentByTag("second_manhua"));
		assertTrue(rows(comics).contains("漫画：假期的第一天|"));
	}

	@Test
	public void ranking() {
		MenuRoutes.tab(main, R.id.tab_rank);
		Wait.until(() -> main.getSupportFragmentManager().findFragmentByTag("second_week") != null);
		YdphbListFragment week = loaded(main.getSupportFragmentManager().findFragmentByTag("second_week"));
		// The first row flattens to a lone "|" before the title, since its first TextView is
		// empty.
		assertTrue(rows(week).startsWith("|新型电池充电十分钟续航五百公里|"));
		assertEquals(string(R.string.con_rank_article), tap(main, week, 0).getAction());
	}

	@Test
	public void weibo() {
		// The first tap on weibo starts the subscription screen; feeding back result code 1 lets
		// the weibo list open in main.frag.
		main.findViewById(R.id.tab_weibo).performClick();
		Intent first = shadowOf(main).getNextStartedActivity();
		assertEquals(Subscription_WeiboActivity.class.getName(), first.getComponent().getClassName());
		shadowOf(main).receiveResult(first, 1, null);
		Wait.forMillis(600);
		WeiboFragment f = loaded(main.frag);
		assertTrue(rows(f).contains("社区食堂开进老街巷"));
		assertEquals(string(R.string.con_wb_init), tap(main, f, 0).getAction());
	}

	static void clickText(View v, String text) {
		// Recurses through the tree and clicks every TextView whose text matches, waiting 100 ms
		// after each click.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			v.performClick();
			Wait.forMillis(100);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				clickText(((ViewGroup) v).getChildAt(i), text);
			}
		}
	}
}
