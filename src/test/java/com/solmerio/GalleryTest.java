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
import com.ellavel.entity.Listitem;
import com.ellavel.ui.PicInfoActivity;
import com.ellavel.zoom.GestureImageView;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.utils.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The picture gallery (ui.PicInfoActivity), opened from a list tap. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@BeforeClass
	public static void server() throws Exception {
		stub.server.ContentServer.start(80);
	}

	@Before
	public void freshWorker() {
		PicInfoActivity.mImageWorker = null;
	}

	/** A gallery row as the waterfall list parses it (nid from gid, n_mark from nid). */
	private static Listitem galleryItem(String gid, String title) {
		Listitem item = new Listitem();
		item.nid = gid;
		item.title = title;
		item.des = title;
		item.icon = "upload/g" + gid + "_1.jpg";
		item.getMark();
		return item;
	}

	/** Starts the gallery as WaterfallItemClickListener does and waits for its pages. */
	private static PicInfoActivity open(Listitem item) {
		ArrayList<Listitem> items = new ArrayList<Listitem>();
		items.add(item);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicInfoActivity.class);
		intent.putExtra("item", item);
		intent.putExtra("type", "2");
		intent.putExtra("items", (Serializable) items);
		intent.putExtra("position", 0);
		PicInfoActivity a = Robolectric.buildActivity(PicInfoActivity.class, intent).setup().get();
		Wait.until(() -> a.mAdapter != null);
		Wait.forMillis(100);
		return a;
	}

	private static GestureImageView imageOf(PicInfoActivity a) {
		return (GestureImageView) a.mViewPager.getChildAt(0).findViewById(R.id.imageView);
	}

	private static GestureImageView loaded(PicInfoActivity a) {
		Wait.until(() -> imageOf(a).getDrawable() instanceof BitmapDrawable);
		Wait.forMillis(100);
		return imageOf(a);
	}

	private static String text(PicInfoActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void loadsGalleryAndSwipeMovesCounterAndTitle() {
		PicInfoActivity a = open(galleryItem("2001", "初夏荷塘"));
		assertEquals("1/3", text(a, R.id.title_text));
		assertEquals("初夏荷塘", text(a, R.id.title_text_id));
		assertEquals("清晨的荷塘，荷叶上还挂着露水。", text(a, R.id.pic_current_des));
		assertEquals("true", DatabaseManager.getInstance().queryField("readitem", "read", "n_mark=?", new String[] { "2001" }));

		View pager = a.mViewPager;
		Gestures.swipe(pager, pager.getWidth() * 0.8f, pager.getWidth() * 0.1f, pager.getHeight() / 2f);
		assertEquals(1, a.mViewPager.getCurrentItem());
		assertEquals("2/3", text(a, R.id.title_text));
		assertEquals("一朵刚刚绽放的粉色荷花。", text(a, R.id.pic_current_des));
		assertEquals("小荷才露尖尖角", text(a, R.id.pic_current_laizhi));
	}

	@Test
	public void articlePictureTapOpensGalleryWithoutFavourite() {
		Listitem item = galleryItem("2002", "老城门的清晨");
		item.icon = "http://news.example/upload/g2002_2.jpg";
		item.other2 = "araticle";
		PicInfoActivity a = open(item);
		assertEquals(View.GONE, a.findViewById(R.id.pc_fav_btn).getVisibility());
		assertEquals("1/3", text(a, R.id.title_text));
		assertEquals("城门洞下打太极的老人。", text(a, R.id.pic_current_des));
	}

	@Test
	public void pinchZoomsAndHoldsThePagerSwipe() {
		PicInfoActivity a = open(galleryItem("2001", "初夏荷塘"));
		GestureImageView image = loaded(a);
		View pager = a.mViewPager;
		float fit = image.getScale();
		float cx = pager.getWidth() / 2f, cy = pager.getHeight() / 2f;
		Gestures.touch(pager, MotionEvent.ACTION_DOWN, cx - 20, cy);
		Gestures.touch(pager, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 20, cy, cx + 20, cy);
		for (int d = 30; d <= 90; d += 20) {
			Gestures.touch(pager, MotionEvent.ACTION_MOVE, cx - d, cy, cx + d, cy);
		}
		Gestures.touch(pager, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 90, cy, cx + 90, cy);
		Gestures.touch(pager, MotionEvent.ACTION_UP, cx - 90, cy);
		assertTrue(image.getScale() > fit * 2);

		float x = image.getImageX();
		Gestures.swipe(pager, cx + 30, cx - 30, cy);
		assertEquals(0, a.mViewPager.getCurrentItem());
		assertEquals("1/3", text(a, R.id.title_text));
		assertNotEquals(x, image.getImageX(), 0.5f);
	}

	@Test
	public void doubleTapZoomsToFullHeight() {
		PicInfoActivity a = open(galleryItem("2001", "初夏荷塘"));
		GestureImageView image = loaded(a);
		View pager = a.mViewPager;
		float fit = image.getScale();
		for (int i = 0; i < 2; i++) {
			Gestures.touch(pager, MotionEvent.ACTION_DOWN, 100, 100);
			Gestures.touch(pager, MotionEvent.ACTION_UP, 100, 100);
			Wait.forMillis(60);
		}
		Wait.forMillis(500);
		assertEquals(pager.getHeight() / (float) image.getImageHeight(), image.getScale(), 0.01f);
		assertTrue(image.getScale() > fit);
	}

	@Test
	public void saveWritesThePictureToStorage() {
		PicInfoActivity a = open(galleryItem("2003", "山间梯田"));
		loaded(a);
		File saved = new File(FileUtils.savePath, FileUtils.converPathToName("upload/g2003_1.jpg"));
		saved.delete();
		a.findViewById(R.id.photo_tv_save).performClick();
		assertTrue(saved.length() > 0);
	}

	@Test
	public void favouriteTogglesTheRow() {
		PicInfoActivity a = open(galleryItem("2002", "老城门的清晨"));
		View fav = a.findViewById(R.id.pc_fav_btn);
		fav.performClick();
		assertEquals("1", DatabaseManager.getInstance().queryField("listitemfa", "show_type", "n_mark=?", new String[] { "2002" }));
		fav.performClick();
		assertEquals(0, DatabaseManager.getInstance().count("listitemfa", "n_mark='2002'"));
	}

	@Test
	public void commentsOpenForTheGallery() {
		PicInfoActivity a = open(galleryItem("2001", "初夏荷塘"));
		a.findViewById(R.id.photo_tv_more).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(a.getString(R.string.com_openurl), next.getAction());
		assertEquals("2001", next.getStringExtra("id"));
	}

	@Test
	public void shareSendsThePictureToWeixinTheComposerOrTheMailer() {
		WXAPIFactory.setWXAppInstalled(true);
		PicInfoActivity a = open(galleryItem("2003", "山间梯田"));
		a.findViewById(R.id.pc_share_btn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Wait.until(() -> WXAPIFactory.sentRequests.size() == 1);
		SendMessageToWX.Req req = WXAPIFactory.sentRequests.get(0);
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("http://news.example/upload/g2003_1.jpg", ((WXImageObject) req.message.mediaObject).imageUrl);
		assertEquals("山间梯田", req.message.title);
		assertTrue(req.message.thumbData.length > 0);

		a.findViewById(R.id.pc_share_btn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(a.getString(R.string.task_comment), next.getAction());
		assertEquals("sina", next.getStringExtra("sname"));
		assertEquals("1", next.getStringExtra("ispic"));
		assertEquals("upload/g2003_1.jpg", next.getStringExtra("picurl"));

		a.findViewById(R.id.pc_share_btn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, next.getAction());
		assertEquals("山间梯田", next.getStringExtra("subject"));
	}

	@Test
	public void pictureThatFailsToLoadIsNotSaved() {
		Listitem item = galleryItem("2999", "缺图");
		DatabaseManager.getInstance().save("29990",
				"[{\"id\":\"2999_1\",\"icon\":\"upload/g2999_1.jpg\",\"title\":\"缺图\",\"des\":\"不存在的图片\"}]", "picture");
		PicInfoActivity a = open(item);
		assertEquals("1/1", text(a, R.id.title_text));
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		Wait.until(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		assertFalse(imageOf(a).getDrawable() instanceof BitmapDrawable);
		a.findViewById(R.id.photo_tv_save).performClick();
		Wait.forMillis(10);
		assertEquals(a.getString(R.string.img_err), ShadowToast.getTextOfLatestToast());
	}
}
