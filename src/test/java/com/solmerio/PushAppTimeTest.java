package com.solmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellavel.apptime.AppTimeStatisticsService;
import com.ellavel.ui.AnimArticleActivity;
import com.utils.PerfHelper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** apptime: the reading times that the article screens record reach the server. */
@RunWith(RobolectricTestRunner.class)
public class PushAppTimeTest {

	@BeforeClass
	public static void server() throws Exception {
		stub.server.ContentServer.start(80);
	}

	@After
	public void settle() {
		Wait.settle();
	}

	/** An article opened from a list, read and left by Back: the server gets its reading time. */
	@Test
	public void readingTimeOfAnArticleLeftByBackReachesTheServer() throws Exception {
		PerfHelper.setInfo(AnimArticleActivity.ISFIRST_HELP, true);
		// started as ui.InitAcitvity starts it
		ServiceController<AppTimeStatisticsService> service = Robolectric.buildService(AppTimeStatisticsService.class)
				.create().startCommand(0, 1);
		ActivityController<AnimArticleActivity> reader = MenuRoutes.fromChannel("shehui", "1001");
		ArticleReaderTest.page(reader.get(), 0, "1001");
		long start = System.currentTimeMillis() / 1000;
		Thread.sleep(2100);
		reader.get().findViewById(R.id.back_btn).performClick();
		assertTrue(reader.get().isFinishing());
		reader.pause().stop().destroy();

		// as other.ExitConfirmListener stops it
		service.destroy();
		Wait.until(() -> span("1001") != null);
		Map<?, ?> span = span("1001");
		assertEquals("article", span.get("type"));
		assertEquals("net", span.get("source"));
		assertEquals("0", span.get("state"));
		assertTrue(((Number) span.get("seconds")).longValue() >= 2);
		assertTrue(Math.abs(((Number) span.get("start")).longValue() - start) <= 1);
	}

	/** The span of nid among the reading times that the server was sent. */
	private static Map<?, ?> span(String nid) throws Exception {
		for (Object times : readingTimes()) {
			for (Object span : (List<?>) times) {
				if (nid.equals(((Map<?, ?>) span).get("nid"))) {
					return (Map<?, ?>) span;
				}
			}
		}
		return null;
	}

	/** The posts of action=apptime that the replacement server keeps, each a list of spans. */
	private static List<?> readingTimes() throws Exception {
		Field store = stub.server.ContentServer.class.getDeclaredField("store");
		store.setAccessible(true);
		Object s = store.get(null);
		Field times = s.getClass().getDeclaredField("readingTimes");
		times.setAccessible(true);
		return (List<?>) times.get(s);
	}
}
