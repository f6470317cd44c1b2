/*
 * Part of the replacement server that stands in for the app's content servers (stubs/server):
 * the https side of share.example, where the Weibo SDK's sign-in hands its token.
 */
package stub.server;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * https://share.example: POST /api/bind_access_token (sname, access_token, expires_in, cid) keeps
 * the token and answers {"code":"1"}, or {"code":"0","msg"} when sname or access_token is missing.
 * Its certificate is the self-signed one in stubs/server/tls/share.example.p12 (password
 * "changeit"); the app's JVM trusts it through stubs/server/tls/truststore.p12
 * (-Djavax.net.ssl.trustStore, -Djavax.net.ssl.trustStorePassword=changeit).
 */
final class BindTokenServer {

	static final char[] PASSWORD = "changeit".toCharArray();

	private static HttpsServer server;
	/** The tokens handed in: the posted forms, in the order they came. */
	private static final List<Map<String, String>> tokens = Collections.synchronizedList(new ArrayList<>());

	/** Starts the https server at port on share.example's address, with the key under dataDir/../tls. */
	static synchronized void start(String dataDir, int port) throws IOException {
		if (server != null) {
			return;
		}
		HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("share.example"), port), 0);
		s.setHttpsConfigurator(new HttpsConfigurator(sslContext(new File(new File(dataDir).getAbsoluteFile().getParentFile(),
				"tls/share.example.p12"))));
		s.createContext("/", ex -> {
			try {
				Request req = new Request(ex);
				if (!"share.example".equals(req.host) || !"/api/bind_access_token".equals(req.path)) {
					ContentServer.notFound(ex, req.path);
				} else {
					ContentServer.sendJson(ex, bind(req));
				}
			} finally {
				ex.close();
			}
		});
		s.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server-https");
			t.setDaemon(true);
			return t;
		}));
		s.start();
		server = s;
	}

	static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
			tokens.clear();
		}
	}

	private static Map<String, Object> bind(Request req) {
		if (req.get("sname").isEmpty() || req.get("access_token").isEmpty()) {
			return ContentApi.answer("0", "授权信息不完整");
		}
		tokens.add(new LinkedHashMap<>(req.params));
		return ContentApi.answer("1", null);
	}

	private static SSLContext sslContext(File keyStore) throws IOException {
		try (InputStream in = new FileInputStream(keyStore)) {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(in, PASSWORD);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, PASSWORD);
			SSLContext c = SSLContext.getInstance("TLS");
			c.init(kmf.getKeyManagers(), null, null);
			// An engine made now sets up the provider's TLS classes while the providers stand as they
			// are at the start (a test runtime may put another provider first later on).
			c.createSSLEngine();
			return c;
		} catch (GeneralSecurityException e) {
			throw new IOException("cannot use the key in " + keyStore, e);
		}
	}

	private BindTokenServer() {
	}
}
