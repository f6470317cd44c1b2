/*
 * Runs the article readers under Robolectric against the stub content server, one test per
 * behaviour. Helpers find a page's TitleWebView by its "<index>_wb" tag and wait until it has
 * loaded the article URL for a given id. They then play the page script's callbacks
 * (onPageFinished, then window.loadhtml.showHTML) and read back what the app stored in the
 * readitem and listitemfa tables and in PerfHelper. The ScriptLog shadow records every URL a web
 * view is sent, so a test can check scripts that later loads would otherwise hide. Tests that open
 * readers from the menu and ranking go through MenuRoutes.
 */
package com.solmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.ellavel.basefragment.LoadMoreListFragment;
import com.ellavel.baseui.BaseArticleActivity;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.dao.HttpHelper;
import com.ellavel.entity.Listitem;
import com.ellavel.fragment.HomeFragment;
import com.ellavel.other.LeftAndRightActivity;
import com.ellavel.setting.FavActivity;
import com.ellavel.setting.TagActivity;
import com.ellavel.ui.AnimArticleActivity;
import com.ellavel.ui.ArticleActivity;
import com.ellavel.ui.TransActivity;
import com.ellavel.ui.WebPageActivity;
import com.ellavel.view.TitleWebView;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.utils.PerfHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** The article readers (AnimArticleActivity, ArticleActivity), opened by a row tap on the main screen's lists. */
@RunWith(RobolectricTestRunner.class)
public class ArticleReaderTest {

	/**
	 * page() matches this prefix followed by the id and "&", so waiting for id "1001" never
	 * accepts a URL for "10010".
	 */
	static final String PAGE = "http://news.example/api_v2.php?action=article&id=";

	@BeforeClass
	public static void server() throws Exception {
		stub.server.ContentServer.start(80);
	}

	@After
	public void settle() {
		Wait.settle();
	}

	/**
	 * Marks the help screen as seen before each test; the first test clears it again to check that
	 * the help screen starts.
	 */
	@Before
	public void seenHelp() {
		PerfHelper.setInfo(AnimArticleActivity.ISFIRST_HELP, true);
	}

	/** The list position that the reader was opened at: the index of its first page. */
	static int index(Activity reader) {
		// Falls back to 0 when the intent carries no position.
		return reader.getIntent().getIntExtra("position", 0);
	}

	/** The page's web view once it has been sent to the item's page. */
	static TitleWebView page(Activity a, int index, String nid) {
		Wait.until(() -> {
			// The tag joins the page index and "_wb", for example "0_wb" for the first page.
			TitleWebView w = (TitleWebView) a.getWindow().getDecorView().findViewWithTag(index + "_wb");
			// String.valueOf turns a missing URL into "null", so the startsWith check fails
			// instead of throwing.
			return w != null && String.valueOf(shadowOf(w).getLastLoadedUrl()).startsWith(PAGE + nid + "&");
		});
		return (TitleWebView) a.getWindow().getDecorView().findViewWithTag(index + "_wb");
	}

	/** What the page's script does when it has shown: onPageFinished, then window.loadhtml.showHTML. */
	static void shown(TitleWebView w, String mark, int index) throws Exception {
		String url = shadowOf(w).getLastLoadedUrl();
		// onPageFinished runs first, as it would on a device, and showHTML follows with the page's
		// own HTML.
		shadowOf(w).getWebViewClient().onPageFinished(w, url);
		Object js = shadowOf(w).getJavascriptInterface("loadhtml");
		// The interface object's class is only known at runtime, so showHTML is looked up by its
		// (String, String, int) signature.
		Method show = js.getClass().getMethod("showHTML", String.class, String.class, int.class);
		// The HTML passed in is fetched again from the page's URL, so the app receives the same
		// body the server sent.
		show.invoke(js, mark, HttpHelper.get(url), index);
	}

	static String readitem(String mark, String column) {
		return DatabaseManager.getInstance().queryField("readitem", column, "n_mark=?", new String[] { mark });
	}

	static long rows(String mark, String showType) {
		// The tests use show_type "0" for a favourite and "10" for a bookmark, whose mark ends in
		// "_tag".
		return DatabaseManager.getInstance().count("listitemfa", "n_mark='" + mark + "' and show_type='" + showType + "'");
	}

	/** Draws the screen a few times, as the device does while the pager scrolls to its page. */
	static void frames(Activity a) {
		View decor = a.getWindow().getDecorView();
		// The bitmap matches the decor's size, so draw() covers the whole screen.
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		// Four draws 300 ms apart give the pager about 1.2 s to settle on its new page.
		for (int i = 0; i < 4; i++) {
			Wait.forMillis(300);
			decor.draw(canvas);
		}
	}

	static void swipeLeft(Activity a) {
		View pager = a.findViewById(R.id.pager);
		// The swipe runs along the middle row from 80% to 10% of the width; on a 480 px pager that
		// is from x 384 to x 48.
		Gestures.swipe(pager, pager.getWidth() * 0.8f, pager.getWidth() * 0.1f, pager.getHeight() / 2f);
		frames(a);
	}

	@Test
	public void listTapLoadsThePageMarksItReadAndSwipes() throws Exception {
		// With the flag false, the reader starts TransActivity, and the test checks the position
		// extra it carries.
		PerfHelper.setInfo(AnimArticleActivity.ISFIRST_HELP, false);
		AnimArticleActivity a = MenuRoutes.fromChannel("shehui", "1001").get();
		Intent help = shadowOf(a).getNextStartedActivity();
		assertEquals(TransActivity.class.getName(), help.getComponent().getClassName());
		assertEquals(1, help.getIntExtra("position", 0));

		TitleWebView w = page(a, 0, "1001");
		String url = shadowOf(w).getLastLoadedUrl();
		// The page URL carries the picture mode and the next row's title, URL-encoded.
		assertTrue(url, url.contains("&picMode=show&nextTitle=" + java.net.URLEncoder.encode("城市夜跑人群日渐增多", "utf-8")));
		// A uid parameter must be present and must not be empty.
		assertTrue(url, url.contains("&uid=") && !url.contains("&uid=&"));
		// Loading the page alone does not mark it read; only the showHTML call below does.
		assertNull(readitem("1001", "read"));

		shown(w, "1001", 0);
		assertEquals("true", readitem("1001", "read"));
		assertEquals("http://news.example/upload/a1001.jpg", readitem("1001", "share_image"));
		// The short link is filled in later than the read flag, so the test waits for it.
		Wait.until(() -> String.valueOf(readitem("1001", "shorturl")).startsWith("  《社区食堂开进老街巷》 http://share.example/s/"));

		// Page 1 has already been sent to its article before the swipe.
		TitleWebView next = page(a, 1, "1002");
		swipeLeft(a);
		assertEquals("1002", a.mCurrentItem.nid);
		// Once page 1 comes into view it receives the day-mode script, matching the stored "day"
		// mode checked next.
		assertEquals("javascript:dayMode()", shadowOf(next).getLastLoadedUrl());
		assertEquals("day", PerfHelper.getStringData(PerfHelper.P_DATE_MODE));
		// Moving to page 1 makes the reader load page 2.
		page(a, 2, "1003");
	}

	/** A reader's pages keep its list when another reader (the home feed's, of one article) opens over it. */
	@Test
	public void pagesKeepTheirReadersListWhenAnotherReaderOpens() {
		ActivityController<AnimArticleActivity> first = MenuRoutes.fromChannel("shehui", "1001");
		AnimArticleActivity a = first.get();
		page(a, 1, "1002");
		// Only paused and stopped, not destroyed, so the first reader can be resumed after the
		// second one closes.
		first.pause().stop();

		LeftAndRightActivity main = MenuRoutes.mainScreen();
		HomeFragment home = (HomeFragment) MenuRoutes.tab(main, R.id.tab_home);
		Wait.until(() -> home.itemViews != null && home.itemViews.length >= 2);
		for (View row : home.itemViews) {
			// Each row's tag is its Listitem, and the row for article 1010 is the one tapped.
			if ("1010".equals(((Listitem) row.getTag()).nid)) {
				row.performClick();
			}
		}
		ActivityController<AnimArticleActivity> second = MenuRoutes.follow(main, AnimArticleActivity.class);
		page(second.get(), 0, "1010");
		second.get().findViewById(R.id.back_btn).performClick();
		second.pause().stop().destroy();

		// After the resume, swiping must still reach 1002 and 1003 from the first reader's own
		// list, not the single item of the home feed's reader.
		first.restart().start().resume();
		swipeLeft(a);
		assertEquals("1002", a.mCurrentItem.nid);
		page(a, 2, "1003");
	}

	/** ArticleActivity's pages load and show through GuanlianAraticleFragment's own classes. */
	@Test
	public void articleActivityPagesRunThroughTheirOwnClasses() throws Exception {
		// A reader opened from the ranking starts at the tapped row's position, so the index is
		// read from its intent.
		ArticleActivity a = MenuRoutes.fromRanking("1001").get();
		int i = index(a);
		TitleWebView w = page(a, i, "1001");
		// The client classes are compared by name.
		assertEquals("com.ellavel.fragment.GuanlianArticleWebViewClient", shadowOf(w).getWebViewClient().getClass().getName());
		assertEquals("com.ellavel.fragment.ArticleChromeClient", shadowOf(w).getWebChromeClient().getClass().getName());
		// the next title comes from the ranking, the list the reader was opened from
		assertTrue(shadowOf(w).getLastLoadedUrl().endsWith("&nextTitle=" + java.net.URLEncoder.encode("古镇的夏夜", "utf-8")));
		shown(w, "1001", i);
		assertEquals("true", readitem("1001", "read"));
	}

	/** A page's link to another site opens in the app's web page screen, which Back closes. */
	@Test
	public void outsideLinkOpensInTheWebPageScreen() throws Exception {
		AnimArticleActivity a = MenuRoutes.fromChannel("shehui", "1001").get();
		TitleWebView w = page(a, 0, "1001");
		// Takes the URL of the first absolute link whose text is the page's related-link label.
		Matcher link = Pattern.compile("href=\"(http[^\"]+)\">相关链接").matcher(HttpHelper.get(shadowOf(w).getLastLoadedUrl()));
		assertTrue(link.find());
		// True means the reader takes over the link and starts another screen, whose URL extra
		// must be the link itself.
		assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, link.group(1)));
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(link.group(1), open.getStringExtra("url"));
		WebPageActivity web = MenuRoutes.start(open, WebPageActivity.class).get();
		WebView view = (WebView) web.findViewById(R.id.web_page);
		assertEquals(link.group(1), shadowOf(view).getLastLoadedUrl());
		// Checks that the stub server serves real content at that link.
		assertTrue(HttpHelper.get(link.group(1)).contains("常见问题"));
		web.findViewById(R.id.rl_back).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void relatedLinkOpensInPlaceAndBackReturnsThenCloses() throws Exception {
		AnimArticleActivity a = MenuRoutes.fromChannel("shehui", "1001").get();
		TitleWebView w = page(a, 0, "1001");
		// A link to another article is loaded in the same page, and that page's list under key "0"
		// then holds one entry.
		assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, PAGE + "1003"));
		w = page(a, 0, "1003");
		assertEquals(1, ((ArrayList) BaseArticleActivity.o_items.get("0")).size());

		a.findViewById(R.id.back_btn).performClick();
		// Back loads data whose MIME type is "back"; the string join makes the assertion read as
		// the URL "data:back,".
		assertEquals("data:back,", "data:" + shadowOf(w).getLastLoadData().mimeType + ",");
		// Finishing that load sends page 0 back to 1001 and empties the "0" list, so a second Back
		// closes the reader.
		shadowOf(w).getWebViewClient().onPageFinished(w, "data:back,");
		page(a, 0, "1001");
		assertEquals(0, ((ArrayList) BaseArticleActivity.o_items.get("0")).size());

		a.findViewById(R.id.back_btn).performClick();
		assertTrue(a.isFinishing());
	}

	/** Keeps every URL that a web view is sent, scripts too (Robolectric keeps only the last). */
	@Implements(WebView.class)
	public static class ScriptLog extends ShadowWebView {
		/**
		 * Static, so the list grows across every web view and test that uses this shadow.
		 */
		static final List<String> urls = new ArrayList<String>();

		@Implementation
		protected void loadUrl(String url) {
			urls.add(url);
			// Calls on to the normal shadow so getLastLoadedUrl still works.
			super.loadUrl(url);
		}
	}

	/** Taps the one row of a favourites or bookmarks list and starts the reader it opens. */
	static <T extends Activity> T openOnlyRow(FragmentActivity from, String tag, Class<T> reader) {
		LoadMoreListFragment list = (LoadMoreListFragment) from.getSupportFragmentManager().findFragmentByTag(tag);
		// Waits for exactly one row, so a leftover entry from another test fails the wait instead
		// of opening the wrong article.
		Wait.until(() -> list.adapter != null && list.adapter.getCount() == 1);
		list.listView.performItemClick(list.adapter.getView(0, null, list.listView), 0, 0);
		return MenuRoutes.follow(from, reader).get();
	}

	/** A mark with a quote (the server's article id) stays one string in the script that keeps the page. */
	@Test
	@Config(shadows = ScriptLog.class)
	public void aQuoteInTheMarkStaysInsideThePageScript() throws Exception {
		// The same article is kept as a favourite under its mark and as a bookmark under the mark
		// with "_tag".
		MenuFavouritesTest.keep("10'01", "10'01", "引号", "0", "keji");
		MenuFavouritesTest.keep("10'01", "10'01_tag", "引号", "10", "keji");
		TitleWebView w = page(openOnlyRow(MenuRoutes.fromMenu(R.id.menu_fav, FavActivity.class).get(), "second_FAV_TAG0", ArticleActivity.class), 0, "10'01");
		shadowOf(w).getWebViewClient().onPageFinished(w, shadowOf(w).getLastLoadedUrl());
		w = page(openOnlyRow(MenuRoutes.fromMenu(R.id.menu_tag, TagActivity.class).get(), R.id.container1 + "", AnimArticleActivity.class), 0, "10'01");
		shadowOf(w).getWebViewClient().onPageFinished(w, shadowOf(w).getLastLoadedUrl());
		// Within Java the escaped backslash yields the script text '10\'01', so the quote stays
		// inside the JS string.
		String script = "javascript:window.loadhtml.showHTML('10\\'01', '<head>'";
		// Expects two matching scripts, one from the favourites reader and one from the bookmarks
		// reader.
		assertEquals(2, ScriptLog.urls.stream().filter(u -> u.startsWith(script)).count());
	}

	@Test
	public void toolbarHidesOnAnUpwardFlingWhenTheSettingIsOn() {
		// Turns on the setting this test needs: an upward fling on the page hides the top bar.
		PerfHelper.setInfo(AnimArticleActivity.NYSZBOOLE, true);
		AnimArticleActivity a = MenuRoutes.fromChannel("keji", "1011").get();
		TitleWebView w = page(a, index(a), "1011");
		// One finger moves up 300 px, from y 380 to y 80, in three steps.
		Gestures.touch(w, MotionEvent.ACTION_DOWN, 150, 380);
		Gestures.touch(w, MotionEvent.ACTION_MOVE, 150, 280);
		Gestures.touch(w, MotionEvent.ACTION_MOVE, 150, 180);
		Gestures.touch(w, MotionEvent.ACTION_UP, 150, 80);
		frames(a);
		assertEquals(View.GONE, a.findViewById(R.id.top_layout).getVisibility());
	}

	/** The favourite toggles; a bookmark keeps the place, and the bookmarks screen reopens it there. */
	@Test
	public void favouriteTogglesAndABookmarkReopensAtItsPlace() throws Exception {
		ArticleActivity a = MenuRoutes.fromRanking("1004").get();
		TitleWebView w = page(a, index(a), "1004");
		View fav = a.findViewById(R.id.favView);
		fav.performClick();
		// One tap adds the favourite row and swaps the button's drawable; a second tap removes
		// both.
		assertEquals(1, rows("1004", "0"));
		assertEquals(R.drawable.title_bar_fav_active, shadowOf(fav.getBackground()).getCreatedFromResId());
		fav.performClick();
		assertEquals(0, rows("1004", "0"));
		assertEquals(R.drawable.title_bar_fav, shadowOf(fav.getBackground()).getCreatedFromResId());

		w.scrollTo(0, 240);
		a.findViewById(R.id.iv_mark).performClick();
		// The bookmark stores the scroll in dp, rounded: at density 1.5, 240 px becomes 160.5,
		// which is stored as 160.
		int dp = (int) (240 / a.density + 0.5f);
		assertEquals(1, rows("1004_tag", "10"));
		assertEquals(String.valueOf(dp), DatabaseManager.getInstance().queryField("listitemfa", "other3", "n_mark=?", new String[] { "1004_tag" }));
		assertEquals(dp, PerfHelper.getIntData("article_mark_1004"));

		TagActivity t = MenuRoutes.fromMenu(R.id.menu_tag, TagActivity.class).get();
		LoadMoreListFragment marks = (LoadMoreListFragment) t.getSupportFragmentManager().findFragmentByTag(R.id.container1 + "");
		Wait.until(() -> marks.adapter != null && marks.adapter.getCount() == 1);
		marks.listView.performItemClick(marks.adapter.getView(0, null, marks.listView), 0, 0);
		AnimArticleActivity reopened = MenuRoutes.follow(t, AnimArticleActivity.class).get();
		TitleWebView again = page(reopened, 0, "1004");
		// The reopened page stays at the top until its load finishes.
		assertEquals(0, again.getScrollY());
		shadowOf(again).getWebViewClient().onPageFinished(again, shadowOf(again).getLastLoadedUrl());
		Wait.forMillis(400);
		// The stored dp is scaled back: 160 at density 1.5 gives 240 px again.
		assertEquals((int) (dp * reopened.density), again.getScrollY());
	}

	@Test
	public void nightModeAndTextSizeBySettingAndPinch() throws Exception {
		PerfHelper.setInfo(PerfHelper.P_DATE_MODE, "night");
		PerfHelper.setInfo("p_text_setting", "s");
		ArticleActivity a = MenuRoutes.fromRanking("1007").get();
		TitleWebView w = page(a, index(a), "1007");
		// The stored mode and text size reach the page through its URL parameters.
		assertTrue(shadowOf(w).getLastLoadedUrl().contains("&fontsize=s&mode=night&"));
		shown(w, "1007", index(a));
		assertEquals("javascript:nightMode()", shadowOf(w).getLastLoadedUrl());
		assertEquals(Color.BLACK, shadowOf(w).getBackgroundColor());

		Gestures.touch(w, MotionEvent.ACTION_DOWN, 100, 200);
		// The second finger goes down at x 140, 40 px from the first.
		Gestures.touch(w, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 140, 200);
		// The fingers spread from 40 px apart to 120 px apart, which moves the text size from "s"
		// to "m".
		Gestures.touch(w, MotionEvent.ACTION_MOVE, 60, 200, 180, 200);
		Gestures.touch(w, MotionEvent.ACTION_UP, 60, 200);
		assertEquals("m", PerfHelper.getStringData("p_text_setting"));
		assertEquals("javascript:fontSize('m')", shadowOf(w).getLastLoadedUrl());
		assertEquals("已经调整到中号字体", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareToWeChatAfterTheShortLinkAndByMail() throws Exception {
		// Marks WeChat as installed and empties the log of requests sent to it, so exactly one new
		// request can be counted.
		WXAPIFactory.setWXAppInstalled(true);
		WXAPIFactory.sentRequests.clear();
		AnimArticleActivity a = MenuRoutes.fromChannel("guoji", "1008").get();
		page(a, index(a), "1008");
		a.findViewById(R.id.share_btn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The request is sent only once the short link is ready, so the test waits for it.
		Wait.until(() -> WXAPIFactory.sentRequests.size() == 1);
		SendMessageToWX.Req req = WXAPIFactory.sentRequests.get(0);
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("跨境铁路货运量创新高", req.message.title);
		assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.startsWith("http://share.example/s/"));

		a.findViewById(R.id.share_btn).performClick();
		// The third dialog item opens the compose screen; its target is compared by class name.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Intent compose = shadowOf(a).getNextStartedActivity();
		assertEquals("com.ellavel.ui.WeibofenxiangActivity", MenuRoutes.target(compose));
		assertEquals("sina", compose.getStringExtra("sname"));
		assertEquals("1008", compose.getStringExtra("aid"));
		assertTrue(compose.getStringExtra("shorturl").startsWith("#示例杂志#   http://share.example/s/"));

		ArticleActivity b = MenuRoutes.fromRanking("1016").get();
		shown(page(b, index(b), "1016"), "1016", index(b));
		// The mail text includes the short link, so the test waits until it is stored before
		// sharing.
		Wait.until(() -> readitem("1016", "shorturl") != null);
		b.findViewById(R.id.sendView).performClick();
		// The fifth dialog item builds a mail intent with the article's title as its subject.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		Intent mail = shadowOf(b).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("夏粮收购全面展开", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("《夏粮收购全面展开》 http://share.example/s/"));
	}
}
