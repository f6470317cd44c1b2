/*
 * Robolectric tests of the weibo screens, run against the ContentServer on port 80. Before each
 * test the sina account is marked as bound in PerfHelper. postScreen goes through the main
 * screen's weibo tab, finds the row that shows a given text and starts the post screen that row
 * opens. The post screen hosts a WeiboInfoFragment, read through fragment, postRow and comments.
 * Tests start the comment, picture and bind screens from the intents that Robolectric records,
 * feed results back, and use polling waits because every load is asynchronous.
 */
package com.solmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.fragment.WeiboFragment;
import com.ellavel.other.LeftAndRightActivity;
import com.ellavel.ui.SettingActivty;
import com.ellavel.weibo.WeiBoInfoActivity;
import com.ellavel.weibo.WeiboCommentActivity;
import com.ellavel.weibo.WeiboInfoFragment;
import com.ellavel.weibo.WeiboShowImageActivity;
import com.utils.FileUtils;
import com.utils.PerfHelper;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import stub.server.ContentServer;

/**
 * The weibo screens, from a tap in the weibo tab: the post with its comments, its picture, a
 * comment and a repost, and the binding asked of an unbound account (also from the settings).
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboTest {

	/**
	 * The application is read here only for string resources and to grant a permission.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() throws Exception {
		// The server is started once for the class on port 80.
		// commentOverTheLimitOrThatFailsToSendStaysOnScreen stops it and starts it again.
		ContentServer.start(80);
	}

	@After
	public void settle() {
		Wait.settle();
	}

	@Before
	public void bound() {
		// Every test starts with sina bound. The key is the setting prefix joined with the account
		// name, and the two unbound tests overwrite it with false.
		PerfHelper.setInfo("p_share_state_setting" + "sina", true);
	}

	private static WeiBoInfoActivity openPost(String text) {
		return postScreen(text).get();
	}

	/** Taps the weibo tab's row that shows text and starts the post screen it opens. */
	private static ActivityController<WeiBoInfoActivity> postScreen(String text) {
		// The post screen is reached the way a user reaches it, through the main screen and the
		// weibo tab, and not by building its intent by hand.
		LeftAndRightActivity main = MenuRoutes.mainScreen();
		main.findViewById(R.id.tab_weibo).performClick();
		// the first time the tab asks for the accounts to follow, and keeps the defaults
		Intent choose = shadowOf(main).getNextStartedActivity();
		// The chooser appears only the first time the tab opens. Returning result code 1 with no
		// data to it keeps the default accounts.
		if (choose != null) {
			shadowOf(main).receiveResult(choose, 1, null);
		}
		// The tab's list arrives asynchronously, so this fixed pause gives it time to load before
		// the rows are scanned.
		Wait.forMillis(600);
		WeiboFragment tab = ListsTabsTest.loaded(main.frag);
		for (int i = 0; i < tab.adapter.getCount(); i++) {
			// Each row's view is built fresh from the adapter with no recycled view, and the row
			// is matched on any of its texts that contains the given text.
			if (ListsTabsTest.texts(tab.adapter.getView(i, null, tab.listView)).contains(text)) {
				return MenuRoutes.start(ListsTabsTest.tap(main, tab, i), WeiBoInfoActivity.class);
			}
		}
		// Reaching this line means no row on the loaded page shows the text, so the test fails
		// with that text named.
		throw new AssertionError(text + " is not in the weibo tab");
	}

	private static WeiboInfoFragment fragment(WeiBoInfoActivity a) {
		// The post screen puts a WeiboInfoFragment into the part_content container, and that
		// fragment is looked up by the container's id.
		return (WeiboInfoFragment) a.getSupportFragmentManager().findFragmentById(R.id.part_content);
	}

	/** The post's row once loaded. */
	private static View postRow(WeiboInfoFragment f) {
		// The adapter holds exactly one row, the post, once it has loaded; comments are kept
		// separately in commentList.
		Wait.until(() -> f.adapter != null && f.adapter.getCount() == 1);
		return f.adapter.getView(0, null, f.listView);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String comments(WeiboInfoFragment f) {
		StringBuilder all = new StringBuilder();
		// Comment texts are joined with a newline after each one, so a run of consecutive comments
		// can be checked with contains or startsWith.
		for (int i = 0; i < f.commentList.getChildCount(); i++) {
			all.append(text(f.commentList.getChildAt(i), R.id.item_text)).append('\n');
		}
		return all.toString();
	}

	@Test
	public void postShowsItsTextCountsRetweetAndComments() {
		// a device model with a space, as many have
		ShadowBuild.setModel("Pixel 7");
		// This post is a repost, so its row shows a retweeted block.
		ActivityController<WeiBoInfoActivity> c = postScreen("转发：初夏荷塘组图");
		// turning the device recreates the screen, which keeps its one post
		c.recreate();
		// After recreation the fragment manager holds exactly one fragment, so the screen must not
		// add a second copy on top of the restored one.
		assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
		WeiboInfoFragment f = fragment(c.get());
		View row = postRow(f);
		assertEquals("转发：初夏荷塘组图，一起来看第一批荷花。", text(row, R.id.wb_text));
		assertEquals("本报官方微博", text(row, R.id.wb_user_name));
		assertEquals("来自新闻客户端", text(row, R.id.wb_source));
		assertEquals(View.VISIBLE, row.findViewById(R.id.wv_retweeted).getVisibility());
		assertEquals("文化观察", text(row, R.id.wb_zf_username));
		assertEquals("公园荷塘里的第一批荷花开了。", text(row, R.id.wb_status));
		// The picture belongs to the retweeted post and is shown there, while the post's own image
		// view stays hidden.
		assertEquals(View.VISIBLE, row.findViewById(R.id.retweeted_myimageview).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.wb_myimageview).getVisibility());

		WeiboInfoFragment g = fragment(openPost("【社区食堂开进老街巷】"));
		Wait.until(() -> g.commentList.getChildCount() > 0);
		// Two comments that are adjacent in the list must appear in this order.
		assertTrue(comments(g).contains("希望多开几家。\n我家楼下也有一家，味道不错。\n"));
		assertEquals(app.getString(R.string.weibo_comment_more), g.statusText.getText().toString());
		assertEquals(View.GONE, g.loadingView.getVisibility());
	}

	@Test
	public void pictureOpensLargeAndIsKeptOnStorage() {
		WeiBoInfoActivity post = openPost("【社区食堂开进老街巷】");
		postRow(fragment(post)).findViewById(R.id.wb_myimageview_img).performClick();
		Intent started = shadowOf(post).getNextStartedActivity();
		// The viewer receives the picture's URL with a "b" appended as its path extra.
		assertEquals("http://news.example/upload/a1001.jpgb", started.getStringExtra("path"));
		WeiboShowImageActivity viewer = MenuRoutes.start(started, WeiboShowImageActivity.class).get();
		ImageView image = (ImageView) viewer.findViewById(R.id.imageView);
		Wait.until(() -> image.getVisibility() == View.VISIBLE);
		assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
		assertEquals(View.GONE, viewer.findViewById(R.id.loading).getVisibility());
		// The downloaded picture is stored under image/ with a "b" prefix on the name that
		// converPathToName gives for the URL.
		assertTrue(new File(FileUtils.sdPath + "image/b"
				+ FileUtils.converPathToName("http://news.example/upload/a1001.jpg")).isFile());
	}

	@Test
	public void commentIsSentAndThePostReloads() {
		WeiBoInfoActivity post = openPost("转发：初夏荷塘组图");
		WeiboInfoFragment f = fragment(post);
		// The comment count before posting, so the reloaded post can be checked for exactly one
		// more.
		int before = Integer.parseInt(text(postRow(f), R.id.wb_pinglun_count));
		post.findViewById(R.id.title_comment).performClick();
		Intent started = shadowOf(post).getNextStartedActivity();
		// The comment screen receives the post's id as sid.
		assertEquals("5005", started.getStringExtra("sid"));
		WeiboCommentActivity screen = MenuRoutes.start(started, WeiboCommentActivity.class).get();

		// Empty text is refused.
		screen.findViewById(R.id.title_forword).performClick();
		// A short wait lets the toast appear before the latest toast is read. The loading view
		// stays hidden because an empty text is refused before anything is sent.
		Wait.forMillis(10);
		assertEquals(app.getString(R.string.not_null_tip), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());

		String words = "荷花开得真是好";
		((TextView) screen.findViewById(R.id.wb_pinglun_conmment)).setText(words);
		// The counter shows the characters still allowed: 140 minus the 7 just typed gives 133.
		assertEquals("133", text(screen.getWindow().getDecorView(), R.id.wb_pinglun_zishu));
		screen.findViewById(R.id.title_forword).performClick();
		Wait.until(screen::isFinishing);
		// The comment screen finishes with result code 10000 to tell the post screen to reload.
		assertEquals(10000, shadowOf(screen).getResultCode());
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

		// Passing the same result to the post screen triggers the reload, which is checked by the
		// new comment coming first in the list and by the count.
		shadowOf(post).receiveResult(started, 10000, null);
		Wait.until(() -> comments(f).startsWith(words + "\n"));
		// before + 1 + "" is evaluated left to right, so a count of 3 becomes the string "4".
		Wait.until(() -> f.adapter != null && f.adapter.getCount() == 1
				&& text(f.adapter.getView(0, null, f.listView), R.id.wb_pinglun_count).equals(before + 1 + ""));
	}

	@Test
	public void plainRepostIsSentWithoutText() {
		WeiBoInfoActivity post = openPost("【社区食堂开进老街巷】");
		WeiboInfoFragment f = fragment(post);
		int before = Integer.parseInt(text(postRow(f), R.id.wb_zhuanfa_count));
		post.findViewById(R.id.title_forwoarding).performClick();
		WeiboCommentActivity screen = MenuRoutes.follow(post, WeiboCommentActivity.class).get();
		View root = screen.getWindow().getDecorView();
		assertEquals("微博转发", text(root, R.id.title_title));
		// The note under the checkbox names the post's author, the account the repost would also
		// comment to.
		assertEquals("同时评论给本报官方微博", text(root, R.id.wb_pinglun_marktext));

		// With "also comment" ticked the text may not be empty.
		screen.findViewById(R.id.wb_checkbox).performClick();
		screen.findViewById(R.id.title_forword).performClick();
		Wait.forMillis(10);
		assertEquals(app.getString(R.string.not_null_tip), ShadowToast.getTextOfLatestToast());

		// Unticking the box allows a repost with an empty text.
		screen.findViewById(R.id.wb_checkbox).performClick();
		screen.findViewById(R.id.title_forword).performClick();
		Wait.until(screen::isFinishing);
		assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
		// The post is opened again from the tab, so the higher repost count must come from the
		// reloaded data.
		WeiboInfoFragment again = fragment(openPost("【社区食堂开进老街巷】"));
		assertEquals(before + 1 + "", text(postRow(again), R.id.wb_zhuanfa_count));
	}

	@Test
	public void commentOverTheLimitOrThatFailsToSendStaysOnScreen() throws Exception {
		WeiBoInfoActivity post = openPost("【社区食堂开进老街巷】");
		post.findViewById(R.id.title_comment).performClick();
		WeiboCommentActivity screen = MenuRoutes.follow(post, WeiboCommentActivity.class).get();
		TextView text = (TextView) screen.findViewById(R.id.wb_pinglun_conmment);
		// The string is 141 copies of one character, one more than the limit.
		text.setText(new String(new char[141]).replace('\0', '长'));
		// 140 minus 141 gives the counter value -1.
		assertEquals("-1", text(screen.getWindow().getDecorView(), R.id.wb_pinglun_zishu));
		screen.findViewById(R.id.title_forword).performClick();
		Wait.forMillis(10);
		assertEquals("字数不能超过140个，请编辑后再提交……", ShadowToast.getTextOfLatestToast());

		// the server can't be reached when the comment is sent
		ContentServer.stop();
		try {
			text.setText("你好");
			screen.findViewById(R.id.title_forword).performClick();
			// The loading view appears as soon as the send starts. The failure then hides it, and
			// the screen stays open with its text.
			assertEquals(View.VISIBLE, screen.findViewById(R.id.loading).getVisibility());
			Wait.until(() -> screen.findViewById(R.id.loading).getVisibility() == View.GONE);
			assertFalse(screen.isFinishing());
		} finally {
			ContentServer.start(80);
		}
	}

	@Test
	public void unboundAccountIsSentToBinding() {
		PerfHelper.setInfo("p_share_state_setting" + "sina", false);
		WeiBoInfoActivity post = openPost("【社区食堂开进老街巷】");
		WeiboInfoFragment f = fragment(post);
		Wait.until(() -> f.statusText.getText().length() > 0);
		// An unbound account gets the no-bind message in place of comments, and no comment rows
		// are added.
		assertEquals(app.getString(R.string.weibo_nobind), f.statusText.getText().toString());
		assertEquals(0, f.commentList.getChildCount());

		// The message is tapped as a touch gesture at (1, 1) rather than through performClick.
		Gestures.tap(f.statusText, 1, 1);
		Intent bind = shadowOf(post).getNextStartedActivity();
		// The binding is started by its action, and the account name is passed as sname.
		assertEquals(app.getString(R.string.activity_share_bind), bind.getAction());
		assertEquals("sina", bind.getStringExtra("sname"));

		post.findViewById(R.id.title_comment).performClick();
		WeiboCommentActivity screen = MenuRoutes.follow(post, WeiboCommentActivity.class).get();
		((TextView) screen.findViewById(R.id.wb_pinglun_conmment)).setText("你好");
		// Sending while unbound starts the binding instead of posting the comment. The bind page's
		// URL ends with the account's sname, and no loading view is shown.
		screen.findViewById(R.id.title_forword).performClick();
		bind = shadowOf(screen).getNextStartedActivity();
		assertEquals(app.getString(R.string.activity_share_bind), bind.getAction());
		assertTrue(bind.getStringExtra("m_mainurl").endsWith("&sname=sina"));
		assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());
	}

	/** The settings' Sina row binds through the Weibo SDK, which falls back to the bind page. */
	@Test
	public void settingsSinaRowStartsTheBinding() {
		PerfHelper.setInfo("p_share_state_setting" + "sina", false);
		// A normal permission: the system grants it at install.
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
		SettingActivty settings = MenuRoutes.fromMenu(R.id.menu_setting, SettingActivty.class).get();
		// The sina row is found inside ll_share by its tag.
		settings.findViewById(R.id.ll_share).findViewWithTag("sina").performClick();
		Intent bind = shadowOf(settings).getNextStartedActivity();
		assertEquals(app.getString(R.string.activity_share_bind), bind.getAction());
		assertEquals("sina", bind.getStringExtra("sname"));
	}
}
