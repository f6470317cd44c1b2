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

import com.ellavel.app.ShareApplication;
import com.ellavel.entity.WeiboItemInfo;
import com.ellavel.loadimage.ImageLoader;
import com.ellavel.ui.SettingActivty;
import com.ellavel.weibo.WeiBoInfoActivity;
import com.ellavel.weibo.WeiboCommentActivity;
import com.ellavel.weibo.WeiboInfoFragment;
import com.ellavel.weibo.WeiboShowImageActivity;
import com.utils.FileUtils;
import com.utils.PerfHelper;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.ContentServer;

/**
 * The weibo screens, from a tap in the weibo tab: the post with its comments, its picture, a
 * comment and a repost, and the binding asked of an unbound account (also from the settings).
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() throws Exception {
		ContentServer.start(80);
	}

	/** The main screen has built the image loader by the time the weibo tab shows. */
	@Before
	public void setUp() {
		if (ShareApplication.imageLoader == null) {
			ShareApplication.imageLoader = new ImageLoader(app, 800);
		}
		PerfHelper.setInfo("p_share_state_setting" + "sina", true);
	}

	/** Opens a post as the weibo tab's tap does (action con_wb_init, the row's item). */
	private WeiBoInfoActivity openPost(String mid, String name) {
		WeiboItemInfo item = new WeiboItemInfo();
		item.setId(mid);
		item.setName(name);
		Intent tap = new Intent(app.getString(R.string.con_wb_init));
		tap.putExtra("item", item);
		return MenuRoutes.start(tap, WeiBoInfoActivity.class).get();
	}

	private static WeiboInfoFragment fragment(WeiBoInfoActivity a) {
		return (WeiboInfoFragment) a.getSupportFragmentManager().findFragmentById(R.id.part_content);
	}

	/** The post's row once loaded. */
	private static View postRow(WeiboInfoFragment f) {
		Wait.until(() -> f.adapter != null && f.adapter.getCount() == 1);
		return f.adapter.getView(0, null, f.listView);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String comments(WeiboInfoFragment f) {
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < f.commentList.getChildCount(); i++) {
			all.append(text(f.commentList.getChildAt(i), R.id.item_text)).append('\n');
		}
		return all.toString();
	}

	@Test
	public void postShowsItsTextCountsRetweetAndComments() {
		WeiboInfoFragment f = fragment(openPost("5005", "本报官方微博"));
		View row = postRow(f);
		assertEquals("转发：初夏荷塘组图，一起来看第一批荷花。", text(row, R.id.wb_text));
		assertEquals("本报官方微博", text(row, R.id.wb_user_name));
		assertEquals("来自新闻客户端", text(row, R.id.wb_source));
		assertEquals(View.VISIBLE, row.findViewById(R.id.wv_retweeted).getVisibility());
		assertEquals("文化观察", text(row, R.id.wb_zf_username));
		assertEquals("公园荷塘里的第一批荷花开了。", text(row, R.id.wb_status));
		assertEquals(View.VISIBLE, row.findViewById(R.id.retweeted_myimageview).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.wb_myimageview).getVisibility());

		WeiboInfoFragment g = fragment(openPost("5001", "本报官方微博"));
		Wait.until(() -> g.commentList.getChildCount() > 0);
		assertTrue(comments(g).contains("希望多开几家。\n我家楼下也有一家，味道不错。\n"));
		assertEquals(app.getString(R.string.weibo_comment_more), g.statusText.getText().toString());
		assertEquals(View.GONE, g.loadingView.getVisibility());
	}

	@Test
	public void pictureOpensLargeAndIsKeptOnStorage() {
		WeiBoInfoActivity post = openPost("5001", "本报官方微博");
		postRow(fragment(post)).findViewById(R.id.wb_myimageview_img).performClick();
		Intent started = shadowOf(post).getNextStartedActivity();
		assertEquals("http://news.example/upload/a1001.jpgb", started.getStringExtra("path"));
		WeiboShowImageActivity viewer = MenuRoutes.start(started, WeiboShowImageActivity.class).get();
		ImageView image = (ImageView) viewer.findViewById(R.id.imageView);
		Wait.until(() -> image.getVisibility() == View.VISIBLE);
		assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
		assertEquals(View.GONE, viewer.findViewById(R.id.loading).getVisibility());
		assertTrue(new File(FileUtils.sdPath + "image/b"
				+ FileUtils.converPathToName("http://news.example/upload/a1001.jpg")).isFile());
	}

	@Test
	public void commentIsSentAndThePostReloads() {
		WeiBoInfoActivity post = openPost("5003", "科技前沿");
		WeiboInfoFragment f = fragment(post);
		int before = Integer.parseInt(text(postRow(f), R.id.wb_pinglun_count));
		post.findViewById(R.id.title_comment).performClick();
		Intent started = shadowOf(post).getNextStartedActivity();
		assertEquals("5003", started.getStringExtra("sid"));
		WeiboCommentActivity screen = MenuRoutes.start(started, WeiboCommentActivity.class).get();

		// Empty text is refused.
		screen.findViewById(R.id.title_forword).performClick();
		Wait.forMillis(10);
		assertEquals(app.getString(R.string.not_null_tip), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());

		String words = "快充电池好消息";
		((TextView) screen.findViewById(R.id.wb_pinglun_conmment)).setText(words);
		assertEquals("133", text(screen.getWindow().getDecorView(), R.id.wb_pinglun_zishu));
		screen.findViewById(R.id.title_forword).performClick();
		Wait.until(screen::isFinishing);
		assertEquals(10000, shadowOf(screen).getResultCode());
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

		shadowOf(post).receiveResult(started, 10000, null);
		Wait.until(() -> comments(f).startsWith(words + "\n"));
		Wait.until(() -> f.adapter != null && f.adapter.getCount() == 1
				&& text(f.adapter.getView(0, null, f.listView), R.id.wb_pinglun_count).equals(before + 1 + ""));
	}

	@Test
	public void plainRepostIsSentWithoutText() {
		WeiBoInfoActivity post = openPost("5009", "科技前沿");
		WeiboInfoFragment f = fragment(post);
		int before = Integer.parseInt(text(postRow(f), R.id.wb_zhuanfa_count));
		post.findViewById(R.id.title_forwoarding).performClick();
		WeiboCommentActivity screen = MenuRoutes.follow(post, WeiboCommentActivity.class).get();
		View root = screen.getWindow().getDecorView();
		assertEquals("微博转发", text(root, R.id.title_title));
		assertEquals("同时评论给科技前沿", text(root, R.id.wb_pinglun_marktext));

		// With "also comment" ticked the text may not be empty.
		screen.findViewById(R.id.wb_checkbox).performClick();
		screen.findViewById(R.id.title_forword).performClick();
		Wait.forMillis(10);
		assertEquals(app.getString(R.string.not_null_tip), ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.wb_checkbox).performClick();
		screen.findViewById(R.id.title_forword).performClick();
		Wait.until(screen::isFinishing);
		assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
		WeiboInfoFragment again = fragment(openPost("5009", "科技前沿"));
		assertEquals(before + 1 + "", text(postRow(again), R.id.wb_zhuanfa_count));
	}

	@Test
	public void commentOverTheLimitOrOnAnUnknownPostStaysOnScreen() {
		WeiBoInfoActivity post = openPost("4999", "");
		post.findViewById(R.id.title_comment).performClick();
		WeiboCommentActivity screen = MenuRoutes.follow(post, WeiboCommentActivity.class).get();
		TextView text = (TextView) screen.findViewById(R.id.wb_pinglun_conmment);
		text.setText(new String(new char[141]).replace('\0', '长'));
		assertEquals("-1", text(screen.getWindow().getDecorView(), R.id.wb_pinglun_zishu));
		screen.findViewById(R.id.title_forword).performClick();
		Wait.forMillis(10);
		assertEquals("字数不能超过140个，请编辑后再提交……", ShadowToast.getTextOfLatestToast());

		text.setText("你好");
		screen.findViewById(R.id.title_forword).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.loading).getVisibility());
		Wait.until(() -> screen.findViewById(R.id.loading).getVisibility() == View.GONE);
		assertEquals("微博不存在", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void unboundAccountIsSentToBinding() {
		PerfHelper.setInfo("p_share_state_setting" + "sina", false);
		WeiBoInfoActivity post = openPost("5001", "本报官方微博");
		WeiboInfoFragment f = fragment(post);
		Wait.until(() -> f.statusText.getText().length() > 0);
		assertEquals(app.getString(R.string.weibo_nobind), f.statusText.getText().toString());
		assertEquals(0, f.commentList.getChildCount());

		Gestures.tap(f.statusText, 1, 1);
		Intent bind = shadowOf(post).getNextStartedActivity();
		assertEquals(app.getString(R.string.activity_share_bind), bind.getAction());
		assertEquals("sina", bind.getStringExtra("sname"));

		post.findViewById(R.id.title_comment).performClick();
		WeiboCommentActivity screen = MenuRoutes.follow(post, WeiboCommentActivity.class).get();
		((TextView) screen.findViewById(R.id.wb_pinglun_conmment)).setText("你好");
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
		SettingActivty settings = Robolectric.buildActivity(SettingActivty.class,
				new Intent(app.getString(R.string.SETTINGACTION))).setup().get();
		settings.findViewById(R.id.ll_share).findViewWithTag("sina").performClick();
		Intent bind = shadowOf(settings).getNextStartedActivity();
		assertEquals(app.getString(R.string.activity_share_bind), bind.getAction());
		assertEquals("sina", bind.getStringExtra("sname"));
	}
}
