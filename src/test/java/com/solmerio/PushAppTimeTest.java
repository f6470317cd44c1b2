package com.solmerio;

import static org.junit.Assert.assertEquals;

import com.ellavel.apptime.AppTimeStatisticsService;
import com.ellavel.apptime.AppTimeTracker;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** apptime: the reading times that the article screens record reach the server. */
@RunWith(RobolectricTestRunner.class)
public class PushAppTimeTest {

	@BeforeClass
	public static void server() throws Exception {
		stub.server.ContentServer.start(80);
	}

	@Test
	public void readingTimesAreSentWhenTheServiceStops() throws Exception {
		// started as ui.InitAcitvity starts it
		ServiceController<AppTimeStatisticsService> service = Robolectric.buildService(AppTimeStatisticsService.class)
				.create().startCommand(0, 1);
		// an article read for 42 s, as the article screens record it when they close
		Date start = new Date(new Date().getTime() - 42000);
		AppTimeTracker tracker = new AppTimeTracker(start, "article", "1001", "net");
		tracker.recordTime(start, new Date(start.getTime() + 42000), "1001", "0");

		service.destroy();
		Wait.until(() -> readingTimes().size() == 1);
		List<?> spans = (List<?>) readingTimes().get(0);
		assertEquals(1, spans.size());
		Map<?, ?> span = (Map<?, ?>) spans.get(0);
		assertEquals("article", span.get("type"));
		assertEquals("1001", span.get("nid"));
		assertEquals("net", span.get("source"));
		assertEquals(42L, ((Number) span.get("seconds")).longValue());
		assertEquals(start.getTime() / 1000, ((Number) span.get("start")).longValue());
		assertEquals("0", span.get("state"));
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
