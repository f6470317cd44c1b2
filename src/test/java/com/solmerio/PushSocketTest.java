package com.solmerio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ellavel.push.service.NioPushServer;
import com.utils.PerfHelper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** push.service: NioPushServer finds the socket push server, registers, and shows what it pushes. */
@RunWith(RobolectricTestRunner.class)
public class PushSocketTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() throws Exception {
		stub.server.ContentServer.start(80);
	}

	@After
	public void settle() {
		Wait.settle();
	}

	@Test
	public void aPushedNoticeBecomesANotificationThatOpensTheArticle() throws Exception {
		// the network comes up: NioPushReceiver starts the push service
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Wait.forMillis(10);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(NioPushServer.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(NioPushServer.class, started).create().startCommand(0, 1);
		// discovery done, registered on the push port it was given
		Wait.until(() -> !"".equals(PerfHelper.getStringData("p_push_server_port")));

		// the reader switches push on; the push server then sends a notice of another app and one of this
		PerfHelper.setInfo("p_push_setting", true);
		send("7", "2002", "另一款应用的推送");
		send("3", "1004", "非遗剪纸走进小学课堂");

		Wait.until(() -> Notices.shown().size() == 1);
		Wait.forMillis(100);
		assertEquals(1, Notices.shown().size());
		Intent tap = Notices.opensArticle(Notices.shown().get(0), "非遗剪纸走进小学课堂", "1004");
		assertEquals("com.solmerio.ALERT", tap.getAction());
	}

	/** What the push server's operator does: POST action=send to push.cms.example. */
	private static void send(String pid, String aid, String msg) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://push.cms.example/push_v2.php").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("action=send&pid=" + pid + "&aid=" + aid + "&msg=" + URLEncoder.encode(msg, "UTF-8"))
					.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
		c.getInputStream().close();
	}
}
