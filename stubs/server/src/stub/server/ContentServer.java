/*
 * The replacement server that stands in for the app's content servers (stubs/server). None of the
 * app's hosts exists; stubs/hosts points their names at 127.0.0.1, where this server answers.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One HTTP server on 127.0.0.1 for all the app's hosts. Each request goes by its Host header to
 * the handler of that area, which answers from the data files under stubs/server/data and from
 * what was posted since the start.
 *
 * Areas: news.example is the content API (ContentApi), share.example the share server
 * (ShareApi, which also answers the bind pages of weibo.appmaker.example and
 * weibo.vendor.example), weibo.example the weibo server (WeiboApi), push.cms.example the push
 * notices (PushApi, which starts the socket push, PushServer), api.weather.example the weather
 * (WeatherApi).
 *
 * The JDK's server reads a request target that starts with "//" (the app joins
 * "http://news.example/" and "/api_v2.php", and HttpURLConnection sends that as it is) as a host
 * name with no path, and finds no handler for it. So a small front takes the connections on the
 * public port, makes the target of the request line start with one slash, and passes the bytes on
 * to the HttpServer on an internal port. Every response says "Connection: close", so a
 * connection carries one request.
 */
public final class ContentServer {

	/** Answers the requests of one host. */
	interface Area {
		void handle(Request req, HttpExchange ex) throws IOException;
	}

	private static HttpServer server;
	private static ServerSocket front;
	/** The loop that accepts on front. */
	private static Future<?> accepting;
	private static Store store;
	private static final ExecutorService THREADS = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "stub-server");
		t.setDaemon(true);
		return t;
	});

	/**
	 * Starts the server at the given port on the address that the app's hosts resolve to
	 * (127.0.0.1 with stubs/hosts); the data directory is found by Store.findDataDir.
	 */
	public static synchronized void start(int port) throws IOException {
		if (server != null) {
			return;
		}
		ServerSocket f = new ServerSocket();
		f.setReuseAddress(true);
		f.bind(new InetSocketAddress(InetAddress.getByName("news.example"), port));
		store = new Store(Store.findDataDir());
		final Map<String, Area> areas = new HashMap<>();
		areas.put("news.example", new ContentApi(store));
		ShareApi share = new ShareApi(store);
		areas.put("share.example", share);
		areas.put("weibo.appmaker.example", share);
		areas.put("weibo.vendor.example", share);
		areas.put("weibo.example", new WeiboApi(store));
		areas.put("push.cms.example", new PushApi(store));
		areas.put("api.weather.example", new WeatherApi(store));
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/", ex -> {
			try {
				Request req = new Request(ex);
				Area area = areas.get(req.host);
				if (area == null) {
					notFound(ex, req.host);
				} else {
					area.handle(req, ex);
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
				send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} finally {
				ex.close();
			}
		});
		s.setExecutor(THREADS);
		s.start();
		server = s;
		front = f;
		int inner = s.getAddress().getPort();
		accepting = THREADS.submit(() -> {
			while (!f.isClosed()) {
				try {
					Socket c = f.accept();
					THREADS.execute(() -> relay(c, inner));
				} catch (IOException e) {
					// closed by stop()
				}
			}
		});
	}

	/** Passes one connection on to the HttpServer, the request line's target made to start with one slash. */
	private static void relay(Socket client, int inner) {
		try (Socket c = client; Socket s = new Socket(InetAddress.getLoopbackAddress(), inner)) {
			InputStream in = c.getInputStream();
			OutputStream toServer = s.getOutputStream();
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) >= 0) {
				line.write(b);
				if (b == '\n') {
					break;
				}
			}
			String l = line.toString(StandardCharsets.ISO_8859_1);
			toServer.write(l.replaceFirst("^(\\S+ )/{2,}", "$1/").getBytes(StandardCharsets.ISO_8859_1));
			THREADS.execute(() -> {
				try {
					in.transferTo(toServer);
					s.shutdownOutput();
				} catch (IOException e) {
					// the connection was closed
				}
			});
			s.getInputStream().transferTo(c.getOutputStream());
		} catch (IOException e) {
			// the client went away
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			try {
				front.close();
				// the port is free for the next start only once the blocked accept has returned
				accepting.get();
			} catch (IOException | InterruptedException | ExecutionException e) {
				// closed either way
			}
			server.stop(0);
			server = null;
			front = null;
			store = null;
		}
	}

	/** Usage: java -cp target/stub-server stub.server.ContentServer [port] (80 by default). */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		start(port);
		System.out.println("replacement server on " + InetAddress.getByName("news.example").getHostAddress() + ":" + port + ", data " + new File(store.dir).getAbsolutePath());
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	static void notFound(HttpExchange ex, String what) throws IOException {
		send(ex, 404, "text/plain; charset=utf-8", ("not found: " + what).getBytes(StandardCharsets.UTF_8));
	}

	static void sendJson(HttpExchange ex, Object value) throws IOException {
		send(ex, 200, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
	}

	static void sendHtml(HttpExchange ex, String html) throws IOException {
		send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	private ContentServer() {
	}
}
