/*
 * Runs the app's MQTT push service against a real mosquitto broker. broker() reuses one already
 * listening at the host named by the mqtt.broker.host property, or starts one there, and
 * stopBroker() ends only a process it started. The test launches the splash with push switched on
 * and runs the MPushService it started. It waits for the service's alarm, then publishes two
 * messages from a separate Paho client. Exactly one notification must follow, for the message with
 * pid 3.
 */
package com.solmerio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ellavel.push.MPushService;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** push.MPushService: a message on the app's MQTT topic (Debian's mosquitto as the broker) is shown. */
@RunWith(RobolectricTestRunner.class)
public class PushMqttTest {

	/** The pom points the app's broker address at this machine. */
	private static final String BROKER_HOST = System.getProperty("mqtt.broker.host");
	/**
	 * Used both for the broker's listener line and for the reachability probe.
	 */
	private static final int PORT = 1883;
	/**
	 * Stays null when a broker already answered, so stopBroker leaves that one running.
	 */
	private static Process broker;
	private final Application app = RuntimeEnvironment.getApplication();

	/** Starts the content server and mosquitto on the broker's address, unless one answers there. */
	@BeforeClass
	public static void broker() throws Exception {
		stub.server.ContentServer.start(80);
		InetAddress address = InetAddress.getByName(BROKER_HOST);
		if (answers(address)) {
			return;
		}
		// The config binds the listener to the resolved address only and allows anonymous clients,
		// since the test client connects without credentials.
		File conf = File.createTempFile("mosquitto", ".conf");
		conf.deleteOnExit();
		Files.write(conf.toPath(), ("listener " + PORT + " " + address.getHostAddress() + "\nallow_anonymous true\n")
				.getBytes(StandardCharsets.UTF_8));
		// Output is discarded so the broker never blocks on an unread pipe.
		broker = new ProcessBuilder("mosquitto", "-c", conf.getPath()).redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// Polls every 100 ms for up to 10 s; on timeout it returns anyway, and the later connect
		// then fails.
		long end = System.currentTimeMillis() + 10000;
		while (!answers(address) && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
	}

	@After
	public void settle() {
		Wait.settle();
	}

	@AfterClass
	public static void stopBroker() {
		if (broker != null) {
			broker.destroy();
		}
	}

	@Test
	public void messageOnTheAppTopicBecomesANotificationThatOpensTheArticle() throws Exception {
		PerfHelper.setInfo("p_push_setting", true);
		// the splash starts the push service as it moves on
		StartSplashTest.next(StartSplashTest.launch());
		Intent started = shadowOf(app).getNextStartedService();
		// The splash may start several services, so started intents are skipped until the one for
		// MPushService.
		while (!MPushService.class.getName().equals(started.getComponent().getClassName())) {
			started = shadowOf(app).getNextStartedService();
		}
		ServiceController<MPushService> service = Robolectric.buildService(MPushService.class, started).create()
				.startCommand(0, 1);
		// once connected and subscribed it arms its keep-alive
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		Wait.until(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);

		MqttClient cms = new MqttClient("tcp://" + BROKER_HOST + ":" + PORT, "push-test", new MemoryPersistence());
		cms.connect();
		// the app's topic: pid and p_app_setting, which nothing writes
		String topic = FinalVariable.pid + "/" + PerfHelper.getStringData("p_app_setting");
		// The first message names pid 7, another app, and must be dropped; the second names pid 3
		// and article 1005. Both use QoS 1 and are not retained.
		cms.publish(topic, "{\"pid\":\"7\",\"msg\":\"另一款应用的推送\",\"aid\":\"2001\",\"pushdate\":\"1\"}".getBytes(StandardCharsets.UTF_8), 1, false);
		cms.publish(topic, "{\"pid\":\"3\",\"msg\":\"古籍修复师的一天\",\"aid\":\"1005\",\"pushdate\":\"2\"}".getBytes(StandardCharsets.UTF_8), 1, false);
		cms.disconnect();
		cms.close();

		Wait.until(() -> Notices.shown().size() == 1);
		// After the first notice, a further 100 ms passes with the count still at one, which shows
		// the pid 7 message was dropped rather than late.
		Wait.forMillis(100);
		assertEquals(1, Notices.shown().size());
		Notices.opensArticle(Notices.shown().get(0), "古籍修复师的一天", "1005");
		service.destroy();
	}

	private static boolean answers(InetAddress address) {
		// A TCP connection that opens counts as a listening broker; the socket is closed at once.
		try (Socket s = new Socket(address, PORT)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
