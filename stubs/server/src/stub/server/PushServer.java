/*
 * Part of the replacement server that stands in for the app's content servers (stubs/server):
 * the socket push server that the app's push.service.NioPushServer connects to.
 */
package stub.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The socket push at push.example. Messages are UTF-8 text with "~"-separated fields and no
 * framing (the app takes each read as one message), so each is written on its own, a pause apart.
 * Discovery on port 19100: the device sends "1001~<device>~<since>" and closes its output; the
 * answer is "5001~<ip>~<port>" of the push port. On the push port the device registers with
 * "5002~<device>~<since>" (anything else closes the connection) and keeps the connection; it gets
 * "1003~<json>~<time>" for each notice pushed after since (epoch ms), then for each notice sent
 * while it stays connected, json being {"pid","msg" (URL-encoded),"aid","pushdate"} and time the
 * notice's, which the device sends back as since when it comes again.
 */
final class PushServer {

	static final int DISCOVERY_PORT = 19100;
	/** Pause between two messages to one device. */
	private static final long GAP_MS = 300;

	private static ServerSocket discovery;
	private static ServerSocket pushes;
	/** The notices, from the push host's handler of the latest start. */
	private static PushApi api;
	/** The message queues of the connected devices. */
	private static final List<BlockingQueue<String>> devices = new ArrayList<>();

	/** Starts both ports once, on the address that push.example resolves to. */
	static synchronized void start(PushApi notices) throws IOException {
		api = notices;
		if (discovery != null) {
			return;
		}
		InetAddress address = InetAddress.getByName("push.example");
		ServerSocket d = new ServerSocket();
		d.setReuseAddress(true);
		d.bind(new InetSocketAddress(address, DISCOVERY_PORT));
		ServerSocket p = new ServerSocket(0, 50, address);
		discovery = d;
		pushes = p;
		daemon(() -> accept(d, true));
		daemon(() -> accept(p, false));
	}

	/** Sends a notice to every connected device; the devices keep those of their own app. */
	static synchronized void push(Map<String, Object> notice) {
		String message = message(notice);
		for (BlockingQueue<String> q : devices) {
			q.add(message);
		}
	}

	private static void accept(ServerSocket server, boolean discovering) {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				daemon(() -> {
					try {
						if (discovering) {
							discover(s);
						} else {
							serve(s);
						}
					} catch (IOException e) {
						// the device went away
					}
				});
			} catch (IOException e) {
				// closed
			}
		}
	}

	private static void discover(Socket s) throws IOException {
		try (Socket c = s) {
			String request = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			if (request.startsWith("1001~")) {
				OutputStream out = c.getOutputStream();
				out.write(("5001~" + pushes.getInetAddress().getHostAddress() + "~" + pushes.getLocalPort())
						.getBytes(StandardCharsets.UTF_8));
				out.flush();
			}
		}
	}

	private static void serve(Socket s) throws IOException {
		try (Socket c = s) {
			InputStream in = c.getInputStream();
			byte[] b = new byte[1024];
			int n = in.read(b);
			if (n <= 0) {
				return;
			}
			String[] f = new String(b, 0, n, StandardCharsets.UTF_8).trim().split("~");
			if (!"5002".equals(f[0])) {
				return;
			}
			long since = parse(f[f.length - 1]);
			BlockingQueue<String> queue = new LinkedBlockingQueue<>();
			synchronized (PushServer.class) {
				for (Map<String, Object> notice : api.since(since)) {
					queue.add(message(notice));
				}
				devices.add(queue);
			}
			Thread writer = daemon(() -> {
				try {
					OutputStream out = c.getOutputStream();
					while (true) {
						out.write(queue.take().getBytes(StandardCharsets.UTF_8));
						out.flush();
						Thread.sleep(GAP_MS);
					}
				} catch (IOException | InterruptedException e) {
					// the device went away
				}
			});
			try {
				// what else comes (nothing but urgent keep-alive bytes, which are discarded) until EOF
				while (in.read(b) >= 0) {
				}
			} finally {
				synchronized (PushServer.class) {
					devices.remove(queue);
				}
				writer.interrupt();
			}
		}
	}

	private static String message(Map<String, Object> notice) {
		Map<String, Object> json = new LinkedHashMap<>();
		json.put("pid", Store.str(notice.get("pid")));
		json.put("msg", URLEncoder.encode(Store.str(notice.get("msg")), StandardCharsets.UTF_8));
		json.put("aid", Store.str(notice.get("aid")));
		json.put("pushdate", Store.str(notice.get("date")));
		return "1003~" + Json.write(json) + "~" + PushApi.time(notice);
	}

	private static long parse(String since) {
		try {
			return Long.parseLong(since);
		} catch (NumberFormatException e) {
			return System.currentTimeMillis();
		}
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r, "stub-push");
		t.setDaemon(true);
		t.start();
		return t;
	}

	private PushServer() {
	}
}
