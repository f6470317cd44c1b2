/*
 * Robolectric tests that open an article page, tap its media links, and drive the video player
 * activity and the background audio service those links start. The stub content server runs on
 * port 80 for the whole class. page and fromVideos reach a reader. tap finds a link in the page's
 * HTML, registers it with ShadowMediaPlayer as a 5000 ms file and taps it. The tests then check
 * the times and states the players show. The reader's first-visit help flag is set true before
 * each test, and Wait.settle runs after each.
 */
package com.solmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cyberplayer.sdk.BCyberPlayerFactory;
import com.baidu.cyberplayer.sdk.BVideoView;
import com.ellavel.dao.HttpHelper;
import com.ellavel.fragment.PicSPListFragment;
import com.ellavel.media.BaiduPlayerActivity;
import com.ellavel.media.MusicService;
import com.ellavel.other.LeftAndRightActivity;
import com.ellavel.ui.AnimArticleActivity;
import com.ellavel.view.TitleWebView;
import com.utils.PerfHelper;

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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The players, started from the links of an article page as the reader routes them. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayersTest {

	@BeforeClass
	public static void server() throws Exception {
		stub.server.ContentServer.start(80);
	}

	@After
	public void settle() {
		Wait.settle();
	}

	@Before
	public void seenHelp() {
		PerfHelper.setInfo(AnimArticleActivity.ISFIRST_HELP, true);
	}

	/** Opens the item's page from its row in a list of the main screen and returns its web view. */
	static TitleWebView page(ActivityController<AnimArticleActivity> reader, String nid) {
		return ArticleReaderTest.page(reader.get(), ArticleReaderTest.index(reader.get()), nid);
	}

	/** Taps the video's cell in the sections tab's video list and starts the reader it opens. */
	static ActivityController<AnimArticleActivity> fromVideos(String id) {
		LeftAndRightActivity main = MenuRoutes.mainScreen();
		MenuRoutes.tab(main, R.id.tab_section);
		// Waits for the picture fragment by its tag before the video tab's label is clicked inside
		// second_layout.
		Wait.until(() -> main.getSupportFragmentManager().findFragmentByTag("second_tupian") != null);
		ListsTabsTest.clickText(main.findViewById(R.id.second_layout), "视频");
		PicSPListFragment videos = ListsTabsTest.loaded(main.getSupportFragmentManager().findFragmentByTag("second_shipin"));
		// Each cell is built fresh through getView with no recycled view, so the search does not
		// depend on which rows the list has laid out; the first cell whose tappable view carries
		// the item id is clicked, and the reader it starts is returned.
		for (int i = 0; i < videos.adapter.getCount(); i++) {
			View cell = MenuRoutes.itemView(videos.adapter.getView(i, null, videos.listView), id);
			if (cell != null) {
				cell.performClick();
				return MenuRoutes.follow(main, AnimArticleActivity.class);
			}
		}
		// Reached only when no cell holds the id, which fails the test.
		throw new AssertionError(id + " is not in the list");
	}

	/** The page's link to a file of the given type, tapped; a 5 s media file at that URL. */
	static String tap(TitleWebView w, String type) throws Exception {
		// Fetches the HTML at the web view's last loaded URL and takes the first href whose value
		// ends with a dot and the type; with type mp4, href="v/a.mp4" gives group 1 as v/a.mp4.
		Matcher m = Pattern.compile("href=\"([^\"]+\\." + type + ")\"").matcher(HttpHelper.get(shadowOf(w).getLastLoadedUrl()));
		assertTrue(m.find());
		// The URL is registered with a 5000 ms duration and no preparation delay, so the shadow
		// media player can prepare it; the 5 s length is what the player's total time later shows.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(m.group(1)), new ShadowMediaPlayer.MediaInfo(5000, 0));
		// True means the web view client handled the link itself rather than letting the web view
		// load it; what it started is checked by the caller.
		assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, m.group(1)));
		return m.group(1);
	}

	@Test
	public void videoLinkInstallsTheEngineThenPlaysPausesSeeksAndShares() throws Exception {
		TitleWebView w = page(fromVideos("3002"), "3002");
		String video = tap(w, "mp4");
		// The first tap finds the playback engine missing and shows this dialog instead of
		// starting the player.
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("未安装播放引擎", shadowOf(offer).getTitle().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The positive button starts the install, and the link is tapped again only once the
		// engine reports itself installed.
		Wait.until(() -> BCyberPlayerFactory.createEngineManager().EngineInstalled());
		tap(w, "mp4");
		// With the engine present, the tap starts the player activity with the video URL as its
		// data.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(video, intent.getDataString());

		ActivityController<BaiduPlayerActivity> player = MenuRoutes.start(intent, BaiduPlayerActivity.class);
		BaiduPlayerActivity p = player.get();
		BVideoView v = p.findViewById(R.id.video_view);
		// Robolectric's surface reports nothing by itself: tell the view its surface exists.
		for (SurfaceHolder.Callback c : shadowOf(v).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(v.getHolder());
		}
		TextView now = p.findViewById(R.id.media_controller_time_current);
		View pause = p.findViewById(R.id.media_controller_pause);
		// After 2300 ms of a 5 s file, the current time reads 00:02 and the total reads 00:05.
		Wait.forMillis(2300);
		assertEquals("古镇的手艺人", p.title.getText().toString());
		assertEquals("00:05", ((TextView) p.findViewById(R.id.media_controller_time_total)).getText().toString());
		assertEquals("00:02", now.getText().toString());
		assertTrue(v.isPlaying());

		pause.performClick();
		Wait.forMillis(1000);
		assertFalse(v.isPlaying());
		// The position stays at 2 after a 1000 ms pause, so the clock does not run while paused;
		// the view reports the position in whole seconds.
		assertEquals(2, v.getCurrentPosition());
		pause.performClick();
		assertTrue(v.isPlaying());
		// a call or the home key pauses the screen, and coming back plays on
		player.pause();
		assertFalse(v.isPlaying());
		player.resume();
		assertTrue(v.isPlaying());

		SeekBar bar = p.findViewById(R.id.media_controller_seekbar);
		// The drag starts just inside the left padding, near position zero, and ends at 80% of the
		// bar's width at mid-height.
		float y = bar.getHeight() / 2f;
		Gestures.touch(bar, MotionEvent.ACTION_DOWN, bar.getPaddingLeft() + 1, y);
		Gestures.touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() * 0.8f, y);
		Gestures.touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * 0.8f, y);
		Wait.forMillis(300);
		// 80% of the 5 s duration gives 4 s, and the current time shows it once the 300 ms wait
		// has passed.
		assertEquals(4, v.getCurrentPosition());
		assertEquals("00:04", now.getText().toString());

		// Tapping the cover opens the share choice list; item 2 starts the share screen with the
		// sina name and the article id.
		p.findViewById(R.id.cover).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Intent share = shadowOf(p).getNextStartedActivity();
		assertEquals("com.ellavel.ui.WeibofenxiangActivity", MenuRoutes.target(share));
		assertEquals("sina", share.getStringExtra("sname"));
		assertEquals("3002", share.getStringExtra("aid"));

		// From 4 s, the 300 ms and 1500 ms waits add up to 5.8 s, past the 5 s end, so playback
		// has stopped.
		Wait.forMillis(1500);
		assertFalse(v.isPlaying());
		p.findViewById(R.id.share).performClick();
		assertTrue(p.isFinishing());
		player.pause().stop().destroy();
		// After destroy the view reports no duration.
		assertEquals(0, v.getDuration());
	}

	/** Hands the service the intent it last sent itself (Robolectric only records startService). */
	static void deliver(ServiceController<MusicService> c) {
		c.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 0);
		// The 100 ms wait lets the command's work run before the icon is read.
		Wait.forMillis(100);
	}

	static int icon(MusicService s) {
		// Compares the drawable resource the background was created from, as the shadow records
		// it, so the play and pause states can be told apart.
		return shadowOf(s.pauseButton.getBackground()).getCreatedFromResId();
	}

	@Test
	public void audioLinkPlaysInTheBackgroundWithFloatingControls() throws Exception {
		TitleWebView w = page(MenuRoutes.fromChannel("lishi", "1014"), "1014");
		String audio = tap(w, "mp3");
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(audio, start.getStringExtra("play_path"));
		// The first command delivers the start intent with id 1; later commands go through deliver
		// with 0.
		ServiceController<MusicService> c = Robolectric.buildService(MusicService.class, start).create().startCommand(0, 1);
		MusicService s = c.get();
		Wait.forMillis(100);
		// The floating control view is attached to a window once playback starts, and it shows the
		// article title and the pause icon while the track plays.
		assertTrue(s.floatView.isAttachedToWindow());
		assertEquals("一件青铜器背后的故事", s.titleView.getText().toString());
		assertEquals(R.drawable.podcast_pause_btn, icon(s));

		// The click does not change the state by itself: the service sends itself an intent, which
		// deliver passes back in.
		s.pauseButton.performClick();
		deliver(c);
		assertEquals(R.drawable.podcast_play_btn, icon(s));
		// a call that starts and ends while the reader has paused leaves the track paused
		TelephonyManager phone = s.getSystemService(TelephonyManager.class);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		deliver(c);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		// No intent follows the idle state, because the reader had paused before the call.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		s.pauseButton.performClick();
		deliver(c);
		assertEquals(R.drawable.podcast_pause_btn, icon(s));

		// While the track plays, a ringing call pauses it and the idle state resumes it, each
		// through an intent the service sends itself.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		deliver(c);
		assertEquals(R.drawable.podcast_play_btn, icon(s));
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		deliver(c);
		assertEquals(R.drawable.podcast_pause_btn, icon(s));

		// 5000 ms more runs the 5 s track to its end: the icon goes back to play, and the service
		// stops itself.
		Wait.forMillis(5000);
		assertEquals(R.drawable.podcast_play_btn, icon(s));
		assertTrue(shadowOf(s).isStoppedBySelf());
		c.destroy();
		// Destroy either detaches the floating view or leaves the field null; both pass.
		assertFalse(s.floatView != null && s.floatView.isAttachedToWindow());
	}
}
