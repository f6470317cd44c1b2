/*
 * Robolectric tests of the help pages, reached through the settings screen, and of the feedback
 * screen, reached through the right menu. The stub content server is started once for the class.
 * The help test checks the gallery's five pages by their content descriptions, taps the gallery
 * and expects the top bar hidden within 500 ms. The feedback test first sends nothing and expects
 * a refusal toast with the screen still open. It then sends content and a contact and waits for
 * the screen to finish.
 */
package com.solmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;

import com.ellavel.setting.FeedBack;
import com.ellavel.setting.HelpActivity;
import com.ellavel.ui.SettingActivty;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.ContentServer;

/** The help pages (from the settings) and the feedback screen (from the right menu). */
@RunWith(RobolectricTestRunner.class)
public class MenuHelpAndFeedbackTest {

	@BeforeClass
	public static void server() throws Exception {
		ContentServer.start(80);
	}

	@After
	public void settle() {
		Wait.settle();
	}

	@Test
	public void helpShowsFivePagesATapHidesItsBarAndBackCloses() {
		SettingActivty s = MenuRoutes.fromMenu(R.id.menu_setting, SettingActivty.class).get();
		HelpActivity help = MenuRoutes.tap(s, R.id.settings_help, HelpActivity.class).get();
		Gallery pages = (Gallery) help.findViewById(R.id.today_gallery);
		String[] titles = { "首页", "音频播放", "专栏", "内文", "设置" };
		assertEquals(titles.length, pages.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], pages.getAdapter().getView(i, null, pages).getContentDescription());
		}
		View bar = help.findViewById(R.id.top_layout);
		// A tap at (100, 300) inside the gallery toggles the top bar; the 500 ms wait lets it
		// hide.
		Gestures.tap(pages, 100, 300);
		Wait.forMillis(500);
		assertEquals(View.GONE, bar.getVisibility());
		help.findViewById(R.id.rl_back).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneRefused() {
		FeedBack f = MenuRoutes.fromMenu(R.id.menu_feedback, FeedBack.class).get();
		EditText content = (EditText) f.findViewById(R.id.feedback_content);
		TextView remain = (TextView) f.findViewById(R.id.feedback_remain);
		// The counter starts at 140 and counts down per typed character: the four characters below
		// leave 136.
		assertEquals("140", remain.getText().toString());

		f.findViewById(R.id.feedback_send).performClick();
		Wait.until(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(f.isFinishing());

		content.setText("字体太小");
		assertEquals("136", remain.getText().toString());
		((EditText) f.findViewById(R.id.feedback_contact)).setText("reader@example.com");
		f.findViewById(R.id.feedback_send).performClick();
		Wait.until(f::isFinishing);
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
		assertTrue(f.isFinishing());
	}
}
