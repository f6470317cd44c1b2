/*
 * Drives the share-account flows against the local content server. The settings screen's share row
 * opens the bind activity, and its WebView loads the server's bind page. The test then follows the
 * page's first account link itself over HTTP and passes the redirect address to the WebView
 * client. After that it checks the stored share preferences and the row's name text, and a second
 * tap on the bound row unbinds. The composer test opens the share activity by its action, with the
 * extras an article's share dialog supplies, and submits a blank text and a real one.
 */
package com.solmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.ui.SettingActivty;
import com.ellavel.ui.WeiboBangdingActivity;
import com.ellavel.ui.WeibofenxiangActivity;
import com.utils.PerfHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.server.ContentServer;

/**
 * Share accounts: binding on the server's bind page from a settings row (ui.WeiboBangdingActivity),
 * unbinding, and the share composer (ui.WeibofenxiangActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class MenuShareAccountsTest {

	@BeforeClass
	public static void server() throws Exception {
		// Started once for the whole class, before any activity makes its first request.
		ContentServer.start(80);
	}

	@After
	public void settle() {
		Wait.settle();
	}

	@Before
	public void user() {
		// Runs before every test; the bind page address must carry uid=100021, which the first
		// test checks against this preference.
		PerfHelper.setInfo("p_user_setting", "100021");
	}

	private static String get(String url) throws Exception {
		// Reads the whole response body as one UTF-8 string; try-with-resources closes the stream
		// even when an assertion later fails.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** The address the bind page's first account link leads to, once the server kept the bind. */
	private static String chooseFirstAccount(String pageUrl) throws Exception {
		// Takes only the first href into /api/bind/confirm; group 1 is the path and query, still
		// HTML-escaped as it appears in the page.
		Matcher link = Pattern.compile("href=\"(/api/bind/confirm[^\"]+)\"").matcher(get(pageUrl));
		assertTrue(link.find());
		URL u = new URL(pageUrl);
		// The link is relative, so it is rebuilt on the page's protocol and host, and each &amp;
		// entity turns back into & so the query parameters separate again.
		HttpURLConnection c = (HttpURLConnection) new URL(u.getProtocol(), u.getHost(),
				link.group(1).replace("&amp;", "&")).openConnection();
		// Redirects are not followed, so the 302 and its Location header can be read; that
		// Location is the address the WebView would have been sent to.
		c.setInstanceFollowRedirects(false);
		assertEquals(302, c.getResponseCode());
		return c.getHeaderField("Location");
	}

	private static View shareRow(SettingActivty s, String sname) {
		// Rows in ll_share are found by a tag equal to the share name, for example "qq".
		return ((LinearLayout) s.findViewById(R.id.ll_share)).findViewWithTag(sname);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void bindOnTheServersPageThenUnbind() throws Exception {
		ActivityController<SettingActivty> settings = MenuRoutes.fromMenu(R.id.menu_setting, SettingActivty.class);
		SettingActivty s = settings.get();
		assertEquals("", text(shareRow(s, "qq"), R.id.part_nameinfo));
		shareRow(s, "qq").performClick();
		WeiboBangdingActivity bind = MenuRoutes.follow(s, WeiboBangdingActivity.class).get();
		assertEquals("绑定腾讯微博", ((TextView) bind.findViewById(R.id.wname)).getText().toString());
		WebView web = (WebView) bind.findViewById(R.id.vb_web);
		// The WebView loads on its own schedule, so the test waits until the shadow has recorded a
		// URL.
		Wait.until(() -> shadowOf(web).getLastLoadedUrl() != null);
		String page = shadowOf(web).getLastLoadedUrl();
		assertTrue(page, page.contains("/api/bind?pid=") && page.contains("&uid=100021&sname=qq"));

		String bound = chooseFirstAccount(page);
		// Robolectric does not navigate, so the redirect target is handed to the client's
		// onPageStarted as a real page load would report it; the activity is expected to finish
		// from that call.
		shadowOf(web).getWebViewClient().onPageStarted(web, bound, null);
		Wait.until(bind::isFinishing);
		// All three preferences carry the share name as a suffix, here "qq".
		assertTrue(PerfHelper.getBooleanData("p_share_state_settingqq"));
		assertEquals("早起看报", PerfHelper.getStringData("p_share_name_settingqq"));
		assertEquals("3000000001", PerfHelper.getStringData("p_share_user_id_settingqq"));

		// A pause and resume makes the settings screen show the newly stored name in the row.
		settings.pause().resume();
		assertEquals("早起看报", text(shareRow(s, "qq"), R.id.part_nameinfo));
		// A tap on a bound row unbinds; the unbind finishes later, so the test waits for the
		// success toast.
		shareRow(s, "qq").performClick();
		Wait.until(() -> "解除绑定成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(PerfHelper.getBooleanData("p_share_state_settingqq"));
		assertEquals("", text(shareRow(s, "qq"), R.id.part_nameinfo));
	}

	@Test
	public void cancelOnTheBindPageClosesIt() throws Exception {
		SettingActivty s = MenuRoutes.fromMenu(R.id.menu_setting, SettingActivty.class).get();
		shareRow(s, "qq").performClick();
		WeiboBangdingActivity bind = MenuRoutes.follow(s, WeiboBangdingActivity.class).get();
		WebView web = (WebView) bind.findViewById(R.id.vb_web);
		Wait.until(() -> shadowOf(web).getLastLoadedUrl() != null);
		// The bind page must offer a cancel link to a fixed address, and handing that address to
		// onPageStarted must close the activity at once, with no wait, and leave the state false.
		assertTrue(get(shadowOf(web).getLastLoadedUrl()).contains("href=\"http://weibo_bind_canceled/\""));
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://weibo_bind_canceled/", null);
		assertTrue(bind.isFinishing());
		assertFalse(PerfHelper.getBooleanData("p_share_state_settingqq"));
	}

	/** The composer as an article's share dialog opens it, for an account bound on the server. */
	private static WeibofenxiangActivity compose(String shorturl) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication().getString(R.string.share_compose_action));
		intent.putExtra("sname", "sina");
		intent.putExtra("shorturl", shorturl);
		intent.putExtra("aid", "1001");
		intent.putExtra("title", "标题");
		intent.putExtra("picurl", "");
		// The intent must resolve to the composer by its action alone, as the share dialog's
		// intent would.
		assertEquals(WeibofenxiangActivity.class.getName(), MenuRoutes.target(intent));
		return Robolectric.buildActivity(WeibofenxiangActivity.class, intent).setup().get();
	}

	@Test
	public void composerFetchesTheLinkAndSharesThroughTheBoundAccount() throws Exception {
		// the account bound on the server, as the bind page leaves it
		chooseFirstAccount("http://share.example/api/bind?pid=3&cid=3&uid=100021&sname=sina");
		PerfHelper.setInfo("p_share_state_settingsina", true);
		PerfHelper.setInfo("p_share_name_settingsina", "爱读新闻的小王");

		// The short URL keeps its trailing spaces; the text field must begin with it, then the
		// bracketed title and a short link that the composer fetches in the background.
		WeibofenxiangActivity c = compose("#示例杂志#   ");
		EditText text = (EditText) c.findViewById(R.id.comment_view);
		Wait.until(() -> text.getText().toString().startsWith("#示例杂志#   《标题》  http://share.example/s/"));
		assertEquals("分享到新浪微博", ((TextView) c.findViewById(R.id.share_title)).getText().toString());
		assertEquals("爱读新闻的小王", ((TextView) c.findViewById(R.id.vb_bind)).getText().toString());

		// A blank text is rejected with a toast and the composer stays open.
		text.setText("  ");
		c.findViewById(R.id.commit_img).performClick();
		Wait.until(() -> "分享内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
		text.setText("好文章 http://share.example/s/1");
		// A non-blank text is sent through the bound account, and the composer closes with the
		// success toast.
		c.findViewById(R.id.commit_img).performClick();
		Wait.until(c::isFinishing);
		assertEquals(c.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
	}
}
