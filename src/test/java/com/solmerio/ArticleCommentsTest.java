/*
 * Drives the comment path end to end under Robolectric, against the stub content server. A reader
 * page's comment link starts ArticleCommentsActivity, and that list is checked both fresh and
 * after recreation. The test then writes a comment in AritcleCommentActivity and reopens the list
 * with the same intent to find it. The helpers find the comments list inside the fragment
 * container and wait until both the header count and the adapter's row count match the expected
 * number.
 */
package com.solmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellavel.ui.AnimArticleActivity;
import com.ellavel.ui.AritcleCommentActivity;
import com.ellavel.ui.ArticleCommentsActivity;
import com.ellavel.view.TitleWebView;
import com.utils.PerfHelper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An article's comments, opened from its page's comment link, and writing one. */
@RunWith(RobolectricTestRunner.class)
public class ArticleCommentsTest {

	/**
	 * The stub server is started once for the class, before any test, so every reader and list
	 * here loads from it.
	 */
	@BeforeClass
	public static void server() throws Exception {
		stub.server.ContentServer.start(80);
	}

	@After
	public void settle() {
		Wait.settle();
	}

	/** The comments fragment's list, in the activity's fragment container. */
	static ListView list(ArticleCommentsActivity a) {
		ViewGroup container = (ViewGroup) a.findViewById(R.id.fragment_container);
		// Returns null until the fragment has added its view, which keeps the wait condition in
		// comments() retrying instead of throwing.
		if (container.getChildCount() == 0) {
			return null;
		}
		// The list is taken as the first child of the fragment's root view, which is itself the
		// container's first child.
		return (ListView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
	}

	static String row(ArticleCommentsActivity a, int position, int id) {
		ListView l = list(a);
		// Builds a fresh row view from the adapter, so the text is read even for a row that has
		// not been laid out on screen.
		return ((TextView) l.getAdapter().getView(position, null, l).findViewById(id)).getText().toString();
	}

	static ArticleCommentsActivity comments(Intent open, String count) {
		ArticleCommentsActivity c = MenuRoutes.start(open, ArticleCommentsActivity.class).get();
		TextView how = (TextView) c.findViewById(R.id.how_text);
		// Both signals must agree: for "3" the header must read "3条" and the adapter must hold
		// exactly three rows.
		Wait.until(() -> (count + "条").equals(how.getText().toString()) && list(c) != null && list(c).getAdapter() != null
				&& list(c).getAdapter().getCount() == Integer.parseInt(count));
		return c;
	}

	@Test
	public void commentLinkListsCommentsAndAPostedOneIsListed() {
		// With the help flag set, the reader does not start its help screen first, so the next
		// started activity is the comments screen.
		PerfHelper.setInfo(AnimArticleActivity.ISFIRST_HELP, true);
		AnimArticleActivity reader = MenuRoutes.fromChannel("keji", "1010").get();
		TitleWebView w = ArticleReaderTest.page(reader, ArticleReaderTest.index(reader), "1010");
		// True means the page's client takes the comment_list link itself rather than letting the
		// web view load it.
		assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w,
				"http://news.example/api_v2.php?action=comment_list&id=1010"));
		Intent open = shadowOf(reader).getNextStartedActivity();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.com_openurl), open.getAction());
		assertEquals("1010", open.getStringExtra("id"));

		ArticleCommentsActivity list = comments(open, "3");
		assertEquals("理工男", row(list, 0, R.id.comment_name));
		assertEquals("电池寿命怎么样？", row(list, 0, R.id.comment_content));
		// made again, as after turning the device, the restored list counts its comments again
		ArticleCommentsActivity turned = MenuRoutes.start(open, ArticleCommentsActivity.class).recreate().get();
		Wait.until(() -> "3条".equals(((TextView) turned.findViewById(R.id.how_text)).getText().toString()));

		// Publishing an empty comment must leave the writer open and only show the toast checked
		// below.
		list.findViewById(R.id.comment_view).performClick();
		AritcleCommentActivity write = MenuRoutes.follow(list, AritcleCommentActivity.class).get();
		write.findViewById(R.id.publish_bt).performClick();
		Wait.forMillis(10);
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(write.isFinishing());

		EditText text = (EditText) write.findViewById(R.id.comment_et);
		text.setText("续航能做到多少公里？");
		// Typing the ten-character text sets the counter to 130.
		assertEquals("130", ((TextView) write.findViewById(R.id.txtNum)).getText().toString());
		write.findViewById(R.id.publish_bt).performClick();
		Wait.until(write::isFinishing);
		assertEquals("评论成功,待审核", ShadowToast.getTextOfLatestToast());

		// Opening with the same intent now expects four comments, and the new one is the first
		// row.
		ArticleCommentsActivity again = comments(open, "4");
		assertEquals("匿名网友", row(again, 0, R.id.comment_name));
		assertEquals("续航能做到多少公里？", row(again, 0, R.id.comment_content));
	}
}
