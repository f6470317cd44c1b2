/*
 * Part of the replacement server that stands in for the app's content servers (stubs/server).
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request as the handlers read it: the host without port, the path with doubled slashes
 * collapsed, and the parameters of the query and of a form body together. The app's URL forms are
 * taken as they come: "qa&fontsize=..." (parameters after the path with no '?'), and "?&a=1" or
 * "??a=1" (empty pieces and stray leading '?' are skipped).
 */
final class Request {

	final String method;
	final String host;
	final String path;
	final Map<String, String> params = new LinkedHashMap<>();

	Request(HttpExchange ex) throws IOException {
		method = ex.getRequestMethod();
		String h = ex.getRequestHeaders().getFirst("Host");
		if (h == null) {
			h = "";
		}
		int colon = h.indexOf(':');
		host = (colon >= 0 ? h.substring(0, colon) : h).toLowerCase();
		String raw = ex.getRequestURI().getRawPath();
		String query = ex.getRequestURI().getRawQuery();
		int amp = raw.indexOf('&');
		if (amp >= 0) {
			query = raw.substring(amp + 1) + (query == null ? "" : "&" + query);
			raw = raw.substring(0, amp);
		}
		path = decode(raw.replaceAll("/{2,}", "/"));
		addForm(query);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if ("POST".equals(method) && (type == null || type.contains("form-urlencoded"))) {
			try (InputStream in = ex.getRequestBody()) {
				addForm(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		}
	}

	private void addForm(String form) {
		if (form == null) {
			return;
		}
		for (String pair : form.split("&")) {
			pair = pair.replaceFirst("^\\?+", "");
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq >= 0 ? pair.substring(0, eq) : pair;
			String v = eq >= 0 ? pair.substring(eq + 1) : "";
			params.put(decode(k), decode(v));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** The parameter, or "" when it is absent. */
	String get(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	/** The parameter as a number, or def when it is absent or not a number. */
	int number(String name, int def) {
		try {
			return Integer.parseInt(get(name).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
