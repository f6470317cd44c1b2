/*
 * Drives the picture viewer along the path a reader takes: open goes to the main screen's sections
 * tab, waits for the picture waterfall fragment tagged "second_tupian", taps the card for the
 * gallery id and follows the started intent to a PicInfoActivity. Each test then works that
 * activity's pager, buttons and share dialog and checks database rows, started intents, toasts or
 * the requests gathered in WXAPIFactory.sentRequests. The content server starts once for the
 * class, and the static worker and request list are reset before each test so one test's leftovers
 * do not reach the next.
 */
package com.solmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ellavel.dao.DatabaseManager;
import com.ellavel.fragment.WaterfallPicFragment;
import com.ellavel.other.LeftAndRightActivity;
import com.ellavel.ui.PicInfoActivity;
import com.ellavel.zoom.GestureImageView;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.utils.FileUtils;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The picture gallery (ui.PicInfoActivity), opened by a card tap in the main screen's picture waterfall. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@BeforeClass
	public static void server() throws Exception {
		// Started once for the whole class, before any activity is built, because the screens
		// opened below fetch their lists and pictures from it.
		stub.server.ContentServer.start(80);
	}

	@After
	public void settle() {
		Wait.settle();
	}

	@Before
	public void freshWorker() {
		// mImageWorker is static and so outlives each activity; nulling it makes every test start
		// without a worker left by the previous one.
		PicInfoActivity.mImageWorker = null;
		// sentRequests is static as well; clearing it lets the share tests wait for size() == 1
		// and read index 0 as their own request.
		WXAPIFactory.sentRequests.clear();
	}

	/** Taps the gallery's card in the sections tab's picture waterfall and waits for the viewer's pages. */
	private static PicInfoActivity open(String gid) {
		LeftAndRightActivity main = MenuRoutes.mainScreen();
		MenuRoutes.tab(main, R.id.tab_section);
		// The fragment is added after the tab switch, so the lookup by tag is polled rather than
		// done once.
		Wait.until(() -> main.getSupportFragmentManager().findFragmentByTag("second_tupian") != null);
		WaterfallPicFragment pictures = (WaterfallPicFragment) main.getSupportFragmentManager().findFragmentByTag("second_tupian");
		// The waterfall's cards arrive later; itemView returns null until the card for gid is laid
		// out.
		Wait.until(() -> MenuRoutes.itemView(pictures.rootLayout, gid) != null);
		MenuRoutes.itemView(pictures.rootLayout, gid).performClick();
		PicInfoActivity a = MenuRoutes.follow(main, PicInfoActivity.class).get();
		// Waiting for mAdapter and then 100 ms more gives the pager time to lay out its first
		// page, which imageOf reads as child 0.
		Wait.until(() -> a.mAdapter != null);
		Wait.forMillis(100);
		return a;
	}

	private static GestureImageView imageOf(PicInfoActivity a) {
		// Child 0 is the first page only while the pager has not moved, so tests read the image
		// before any swipe.
		return (GestureImageView) a.mViewPager.getChildAt(0).findViewById(R.id.imageView);
	}

	private static GestureImageView loaded(PicInfoActivity a) {
		// Polled until the picture has decoded into a BitmapDrawable; the failed-load test relies
		// on that type never appearing.
		Wait.until(() -> imageOf(a).getDrawable() instanceof BitmapDrawable);
		Wait.forMillis(100);
		return imageOf(a);
	}

	private static String text(PicInfoActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void loadsGalleryAndSwipeMovesCounterAndTitle() {
		PicInfoActivity a = open("2001");
		assertEquals("1/3", text(a, R.id.title_text));
		assertEquals("初夏荷塘", text(a, R.id.title_text_id));
		assertEquals("清晨的荷塘，荷叶上还挂着露水。", text(a, R.id.pic_current_des));
		// Opening the gallery marks it read: the readitem row for n_mark 2001 holds read = "true".
		assertEquals("true", DatabaseManager.getInstance().queryField("readitem", "read", "n_mark=?", new String[] { "2001" }));

		View pager = a.mViewPager;
		// Drags from 80% to 10% of the pager's width, far enough to settle on the next page; the
		// counter shows 2/3 because getCurrentItem is 0-based (1) and the counter counts from 1.
		Gestures.swipe(pager, pager.getWidth() * 0.8f, pager.getWidth() * 0.1f, pager.getHeight() / 2f);
		assertEquals(1, a.mViewPager.getCurrentItem());
		assertEquals("2/3", text(a, R.id.title_text));
		assertEquals("一朵刚刚绽放的粉色荷花。", text(a, R.id.pic_current_des));
		assertEquals("小荷才露尖尖角", text(a, R.id.pic_current_laizhi));
	}

	@Test
	public void pinchZoomsAndHoldsThePagerSwipe() {
		PicInfoActivity a = open("2001");
		GestureImageView image = loaded(a);
		View pager = a.mViewPager;
		float fit = image.getScale();
		float cx = pager.getWidth() / 2f, cy = pager.getHeight() / 2f;
		// The fingers go from 40 px apart (cx±20) to 180 px apart (cx±90), 4.5 times the start,
		// and the check only asks for more than twice the fit scale.
		Gestures.touch(pager, MotionEvent.ACTION_DOWN, cx - 20, cy);
		// The pointer index sits in the bits above ACTION_POINTER_INDEX_SHIFT, so this is finger 1
		// going down while finger 0 stays.
		Gestures.touch(pager, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 20, cy, cx + 20, cy);
		for (int d = 30; d <= 90; d += 20) {
			Gestures.touch(pager, MotionEvent.ACTION_MOVE, cx - d, cy, cx + d, cy);
		}
		// Finger 1 lifts first, then ACTION_UP ends the gesture for finger 0.
		Gestures.touch(pager, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 90, cy, cx + 90, cy);
		Gestures.touch(pager, MotionEvent.ACTION_UP, cx - 90, cy);
		assertTrue(image.getScale() > fit * 2);

		float x = image.getImageX();
		// While zoomed, a 60 px drag pans the picture instead of turning the page: the pager stays
		// on item 0, the counter on 1/3, and the image's x moves by more than half a pixel.
		Gestures.swipe(pager, cx + 30, cx - 30, cy);
		assertEquals(0, a.mViewPager.getCurrentItem());
		assertEquals("1/3", text(a, R.id.title_text));
		assertNotEquals(x, image.getImageX(), 0.5f);
	}

	@Test
	public void doubleTapZoomsToFullHeight() {
		PicInfoActivity a = open("2001");
		GestureImageView image = loaded(a);
		View pager = a.mViewPager;
		float fit = image.getScale();
		// Two tap pairs 60 ms apart make a double tap; the 500 ms wait afterwards lets the zoom
		// settle before the scale is read.
		for (int i = 0; i < 2; i++) {
			Gestures.touch(pager, MotionEvent.ACTION_DOWN, 100, 100);
			Gestures.touch(pager, MotionEvent.ACTION_UP, 100, 100);
			Wait.forMillis(60);
		}
		Wait.forMillis(500);
		// Full height means scale = pager height / image height; an 800 px pager and a 400 px-high
		// picture give 2.0, within 0.01.
		assertEquals(pager.getHeight() / (float) image.getImageHeight(), image.getScale(), 0.01f);
		assertTrue(image.getScale() > fit);
	}

	@Test
	public void saveWritesThePictureToStorage() {
		PicInfoActivity a = open("2003");
		loaded(a);
		// The expected name is built with FileUtils.converPathToName from the picture's relative
		// path; deleting the file first means a non-zero length can only come from this click.
		File saved = new File(FileUtils.savePath, FileUtils.converPathToName("upload/g2003_1.jpg"));
		saved.delete();
		a.findViewById(R.id.photo_tv_save).performClick();
		// Checked right after the click with no wait, so the save has to finish inside the click.
		assertTrue(saved.length() > 0);
	}

	@Test
	public void favouriteTogglesTheRow() {
		PicInfoActivity a = open("2002");
		View fav = a.findViewById(R.id.pc_fav_btn);
		// The first click adds a listitemfa row for 2002 with show_type "1", and the second
		// removes it, leaving a count of 0.
		fav.performClick();
		assertEquals("1", DatabaseManager.getInstance().queryField("listitemfa", "show_type", "n_mark=?", new String[] { "2002" }));
		fav.performClick();
		assertEquals(0, DatabaseManager.getInstance().count("listitemfa", "n_mark='2002'"));
	}

	@Test
	public void commentsOpenForTheGallery() {
		PicInfoActivity a = open("2001");
		a.findViewById(R.id.photo_tv_more).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		// The comments screen is started by action, not by class, with the gallery id as the "id"
		// extra.
		assertEquals(a.getString(R.string.com_openurl), next.getAction());
		assertEquals("2001", next.getStringExtra("id"));
	}

	@Test
	public void shareSendsThePictureToWeixinTheComposerOrTheMailer() {
		WXAPIFactory.setWXAppInstalled(true);
		PicInfoActivity a = open("2003");
		a.findViewById(R.id.pc_share_btn).performClick();
		// Item 0 sends to a chat session with the picture's full address, the gallery title and a
		// non-empty thumbnail; the request is recorded later, hence the polling.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Wait.until(() -> WXAPIFactory.sentRequests.size() == 1);
		SendMessageToWX.Req req = WXAPIFactory.sentRequests.get(0);
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("http://news.example/upload/g2003_1.jpg", ((WXImageObject) req.message.mediaObject).imageUrl);
		assertEquals("山间梯田", req.message.title);
		assertTrue(req.message.thumbData.length > 0);

		a.findViewById(R.id.pc_share_btn).performClick();
		// Item 2 starts the composer with sname "sina", ispic "1" and the picture's relative path
		// as picurl.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(a.getString(R.string.task_comment), next.getAction());
		assertEquals("sina", next.getStringExtra("sname"));
		assertEquals("1", next.getStringExtra("ispic"));
		assertEquals("upload/g2003_1.jpg", next.getStringExtra("picurl"));

		a.findViewById(R.id.pc_share_btn).performClick();
		// Item 4 hands the picture to a plain ACTION_SEND, with the title as subject.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, next.getAction());
		assertEquals("山间梯田", next.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void shareSendsAPictureNamedByItsFullAddress() {
		WXAPIFactory.setWXAppInstalled(true);
		// Seeds gallery 2005 under key "20050", formed like "20040" below, with one item whose
		// icon is already a full address, which the shared imageUrl must keep unchanged.
		DatabaseManager.getInstance().save("20050",
				"[{\"id\":\"2005_1\",\"icon\":\"http://news.example/upload/g2002_1.jpg\",\"title\":\"菜市场\",\"des\":\"蔬果\"}]", "picture");
		PicInfoActivity a = open("2005");
		a.findViewById(R.id.pc_share_btn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Wait.until(() -> WXAPIFactory.sentRequests.size() == 1);
		assertEquals("http://news.example/upload/g2002_1.jpg", ((WXImageObject) WXAPIFactory.sentRequests.get(0).message.mediaObject).imageUrl);
	}

	@Test
	public void pictureThatFailsToLoadIsNotSaved() {
		// the gallery's list, kept from an earlier visit, names a picture the server no longer has
		DatabaseManager.getInstance().save("20040",
				"[{\"id\":\"2004_1\",\"icon\":\"upload/g2999_1.jpg\",\"title\":\"雨后的老街\",\"des\":\"不存在的图片\"}]", "picture");
		PicInfoActivity a = open("2004");
		// The stored list holds one item, so the counter reads 1/1.
		assertEquals("1/1", text(a, R.id.title_text));
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Waits until the AsyncTask pool is idle, so the picture's load attempt has ended before
		// the drawable is checked.
		Wait.until(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		assertFalse(imageOf(a).getDrawable() instanceof BitmapDrawable);
		// With no decoded bitmap, save shows the img_err toast instead of writing a file; 10 ms
		// lets the toast be posted.
		a.findViewById(R.id.photo_tv_save).performClick();
		Wait.forMillis(10);
		assertEquals(a.getString(R.string.img_err), ShadowToast.getTextOfLatestToast());
	}
}
