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
import android.view.MotionEvent;
import android.view.View;

import com.ellavel.baseui.BaseArticleActivity;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.dao.HttpHelper;
import com.ellavel.entity.Listitem;
import com.ellavel.ui.AnimArticleActivity;
import com.ellavel.ui.ArticleActivity;
import com.ellavel.ui.TransActivity;
import com.ellavel.view.TitleWebView;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.utils.PerfHelper;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The article readers (AnimArticleActivity, ArticleActivity), started as the lists start them. */
@RunWith(RobolectricTestRunner.class)
public class ArticleReaderTest {

	static final String PAGE = "http://news.example/api_v2.php?action=article&id=";

	@BeforeClass
	public static void server() throws Exception {
		stub.server.ContentServer.start(80);
	}

	@Before
	public void seenHelp() {
		PerfHelper.setInfo(AnimArticleActivity.ISFIRST_HELP, true);
	}

	/** A list row as the channel lists parse it. */
	static Listitem item(String nid, String title) {
		Listitem item = new Listitem();
		item.nid = nid;
		item.title = title;
		item.des = title;
		item.icon = "upload/a" + nid + ".jpg";
		item.getMark();
		return item;
	}

	static ArrayList<Listitem> items(String... nidTitles) {
		ArrayList<Listitem> list = new ArrayList<Listitem>();
		for (int i = 0; i < nidTitles.length; i += 2) {
			list.add(item(nidTitles[i], nidTitles[i + 1]));
		}
		return list;
	}

	/** Starts a reader with the intent a list tap sends (action, item, items, position). */
	static <T extends Activity> T open(Class<T> reader, int action, ArrayList<Listitem> list, int position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication().getString(action));
		assertEquals(reader.getName(), MenuRoutes.target(intent));
		intent.putExtra("item", list.get(position));
		intent.putExtra("items", (Serializable) list);
		intent.putExtra("position", position);
		return Robolectric.buildActivity(reader, intent).setup().get();
	}

	/** The page's web view once it has been sent to the item's page. */
	static TitleWebView page(Activity a, int index, String nid) {
		Wait.until(() -> {
			TitleWebView w = (TitleWebView) a.getWindow().getDecorView().findViewWithTag(index + "_wb");
			return w != null && String.valueOf(shadowOf(w).getLastLoadedUrl()).startsWith(PAGE + nid + "&");
		});
		return (TitleWebView) a.getWindow().getDecorView().findViewWithTag(index + "_wb");
	}

	/** What the page's script does when it has shown: onPageFinished, then window.loadhtml.showHTML. */
	static void shown(TitleWebView w, String mark, int index) throws Exception {
		String url = shadowOf(w).getLastLoadedUrl();
		shadowOf(w).getWebViewClient().onPageFinished(w, url);
		Object js = shadowOf(w).getJavascriptInterface("loadhtml");
		Method show = js.getClass().getMethod("showHTML", String.class, String.class, int.class);
		show.invoke(js, mark, HttpHelper.get(url), index);
	}

	static String readitem(String mark, String column) {
		return DatabaseManager.getInstance().queryField("readitem", column, "n_mark=?", new String[] { mark });
	}

	static long rows(String mark, String showType) {
		return DatabaseManager.getInstance().count("listitemfa", "n_mark='" + mark + "' and show_type='" + showType + "'");
	}

	/** Draws the screen a few times, as the device does while the pager scrolls to its page. */
	static void frames(Activity a) {
		View decor = a.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 4; i++) {
			Wait.forMillis(300);
			decor.draw(canvas);
		}
	}

	@Test
	public void listTapLoadsThePageMarksItReadAndSwipes() throws Exception {
		PerfHelper.setInfo(AnimArticleActivity.ISFIRST_HELP, false);
		AnimArticleActivity a = open(AnimArticleActivity.class, R.string.article_action,
				items("1001", "社区食堂开进老街巷", "1002", "城市夜跑人群日渐增多", "1003", "旧厂房变身共享书屋"), 0);
		Intent help = shadowOf(a).getNextStartedActivity();
		assertEquals(TransActivity.class.getName(), help.getComponent().getClassName());
		assertEquals(1, help.getIntExtra("position", 0));

		TitleWebView w = page(a, 0, "1001");
		String url = shadowOf(w).getLastLoadedUrl();
		assertTrue(url, url.contains("&picMode=show&nextTitle=" + java.net.URLEncoder.encode("城市夜跑人群日渐增多", "utf-8")));
		assertTrue(url, url.contains("&uid=") && !url.contains("&uid=&"));
		assertNull(readitem("1001", "read"));

		shown(w, "1001", 0);
		assertEquals("true", readitem("1001", "read"));
		assertEquals("http://news.example/upload/a1001.jpg", readitem("1001", "share_image"));
		Wait.until(() -> String.valueOf(readitem("1001", "shorturl")).startsWith("  《社区食堂开进老街巷》 http://share.example/s/"));

		TitleWebView next = page(a, 1, "1002");
		View pager = a.findViewById(R.id.pager);
		Gestures.swipe(pager, pager.getWidth() * 0.8f, pager.getWidth() * 0.1f, pager.getHeight() / 2f);
		frames(a);
		assertEquals("1002", a.mCurrentItem.nid);
		assertEquals("javascript:dayMode()", shadowOf(next).getLastLoadedUrl());
		assertEquals("day", PerfHelper.getStringData(PerfHelper.P_DATE_MODE));
		page(a, 2, "1003");
	}

	@Test
	public void relatedLinkOpensInPlaceAndBackReturnsThenCloses() throws Exception {
		AnimArticleActivity a = open(AnimArticleActivity.class, R.string.article_action,
				items("1001", "社区食堂开进老街巷", "1002", "城市夜跑人群日渐增多"), 0);
		TitleWebView w = page(a, 0, "1001");
		assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, PAGE + "1003"));
		w = page(a, 0, "1003");
		assertEquals(1, ((ArrayList) BaseArticleActivity.o_items.get("0")).size());

		a.findViewById(R.id.back_btn).performClick();
		assertEquals("data:back,", "data:" + shadowOf(w).getLastLoadData().mimeType + ",");
		shadowOf(w).getWebViewClient().onPageFinished(w, "data:back,");
		page(a, 0, "1001");
		assertEquals(0, ((ArrayList) BaseArticleActivity.o_items.get("0")).size());

		a.findViewById(R.id.back_btn).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void toolbarHidesOnAnUpwardFlingWhenTheSettingIsOn() {
		PerfHelper.setInfo(AnimArticleActivity.NYSZBOOLE, true);
		AnimArticleActivity a = open(AnimArticleActivity.class, R.string.article_action, items("1011", "城市书房"), 0);
		TitleWebView w = page(a, 0, "1011");
		Gestures.touch(w, MotionEvent.ACTION_DOWN, 150, 380);
		Gestures.touch(w, MotionEvent.ACTION_MOVE, 150, 280);
		Gestures.touch(w, MotionEvent.ACTION_MOVE, 150, 180);
		Gestures.touch(w, MotionEvent.ACTION_UP, 150, 80);
		frames(a);
		assertEquals(View.GONE, a.findViewById(R.id.top_layout).getVisibility());
	}

	@Test
	public void favouriteAndBookmarkToggle() {
		ArticleActivity a = open(ArticleActivity.class, R.string.con_rank_article,
				items("1004", "剪纸艺人进校园", "1005", "老街的修鞋摊"), 0);
		TitleWebView w = page(a, 0, "1004");
		View fav = a.findViewById(R.id.favView);
		fav.performClick();
		assertEquals(1, rows("1004", "0"));
		assertEquals(R.drawable.title_bar_fav_active, shadowOf(fav.getBackground()).getCreatedFromResId());
		fav.performClick();
		assertEquals(0, rows("1004", "0"));
		assertEquals(R.drawable.title_bar_fav, shadowOf(fav.getBackground()).getCreatedFromResId());

		w.scrollTo(0, 240);
		a.findViewById(R.id.iv_mark).performClick();
		a.findViewById(R.id.iv_mark).performClick();
		int dp = (int) (240 / a.density + 0.5f);
		assertEquals(1, rows("1004_tag", "10"));
		assertEquals(String.valueOf(dp), DatabaseManager.getInstance().queryField("listitemfa", "other3", "n_mark=?", new String[] { "1004_tag" }));
		assertEquals(dp, PerfHelper.getIntData("article_mark_1004"));
	}

	@Test
	public void bookmarkOpenedFromTheBookmarksScrollsToItsPlace() throws Exception {
		ArticleActivity reader = open(ArticleActivity.class, R.string.con_rank_article, items("1006", "非遗市集周末开张"), 0);
		page(reader, 0, "1006").scrollTo(0, 300);
		reader.findViewById(R.id.iv_mark).performClick();

		ArrayList<Listitem> list = new ArrayList<Listitem>();
		for (Object row : com.ellavel.share.DataFetcher.fetchFavorites("10", 0, 20).list) {
			if ("1006_tag".equals(((Listitem) row).n_mark)) {
				list.add((Listitem) row);
			}
		}
		assertEquals(1, list.size());
		AnimArticleActivity a = open(AnimArticleActivity.class, R.string.article_action, list, 0);
		TitleWebView w = page(a, 0, "1006");
		assertEquals(0, w.getScrollY());
		shadowOf(w).getWebViewClient().onPageFinished(w, shadowOf(w).getLastLoadedUrl());
		Wait.forMillis(400);
		assertEquals((int) (PerfHelper.getIntData("article_mark_1006") * a.density), w.getScrollY());
	}

	@Test
	public void nightModeAndTextSizeBySettingAndPinch() throws Exception {
		PerfHelper.setInfo(PerfHelper.P_DATE_MODE, "night");
		PerfHelper.setInfo("p_text_setting", "s");
		ArticleActivity a = open(ArticleActivity.class, R.string.con_rank_article, items("1007", "夜市经济升温"), 0);
		TitleWebView w = page(a, 0, "1007");
		assertTrue(shadowOf(w).getLastLoadedUrl().contains("&fontsize=s&mode=night&"));
		shown(w, "1007", 0);
		assertEquals("javascript:nightMode()", shadowOf(w).getLastLoadedUrl());
		assertEquals(Color.BLACK, shadowOf(w).getBackgroundColor());

		Gestures.touch(w, MotionEvent.ACTION_DOWN, 100, 200);
		Gestures.touch(w, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 140, 200);
		Gestures.touch(w, MotionEvent.ACTION_MOVE, 60, 200, 180, 200);
		Gestures.touch(w, MotionEvent.ACTION_UP, 60, 200);
		assertEquals("m", PerfHelper.getStringData("p_text_setting"));
		assertEquals("javascript:fontSize('m')", shadowOf(w).getLastLoadedUrl());
		assertEquals("已经调整到中号字体", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareToWeChatAfterTheShortLinkAndByMail() throws Exception {
		WXAPIFactory.setWXAppInstalled(true);
		WXAPIFactory.sentRequests.clear();
		AnimArticleActivity a = open(AnimArticleActivity.class, R.string.article_action, items("1008", "公交线路优化"), 0);
		page(a, 0, "1008");
		a.findViewById(R.id.share_btn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Wait.until(() -> WXAPIFactory.sentRequests.size() == 1);
		SendMessageToWX.Req req = WXAPIFactory.sentRequests.get(0);
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("公交线路优化", req.message.title);
		assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.startsWith("http://share.example/s/"));

		a.findViewById(R.id.share_btn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Intent compose = shadowOf(a).getNextStartedActivity();
		assertEquals("com.ellavel.ui.WeibofenxiangActivity", MenuRoutes.target(compose));
		assertEquals("sina", compose.getStringExtra("sname"));
		assertEquals("1008", compose.getStringExtra("aid"));
		assertTrue(compose.getStringExtra("shorturl").startsWith("#示例杂志#   http://share.example/s/"));

		ArticleActivity b = open(ArticleActivity.class, R.string.con_rank_article, items("1009", "老旧小区加装电梯"), 0);
		shown(page(b, 0, "1009"), "1009", 0);
		Wait.until(() -> readitem("1009", "shorturl") != null);
		b.findViewById(R.id.sendView).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		Intent mail = shadowOf(b).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("老旧小区加装电梯", mail.getStringExtra("subject"));
		assertTrue(mail.getStringExtra("body").contains("《老旧小区加装电梯》 http://share.example/s/"));
	}
}
