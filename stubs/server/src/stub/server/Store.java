/*
 * Part of the replacement server that stands in for the app's content servers (stubs/server).
 */
package stub.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's data: the files under the data directory, read once, and what clients posted since
 * the start (comments, feedback, reading times, registered devices, share binds, short links,
 * shares), kept in memory and listed with the data.
 */
final class Store {

	static final String BASE_URL = "http://news.example/";
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	/** The servers' time zone (Beijing time), in which the data files' dates are written. */
	static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

	final String dir;
	private final Map<String, Object> files = new HashMap<>();
	private final Map<String, List<Map<String, Object>>> postedComments = new HashMap<>();
	final List<Map<String, Object>> feedback = Collections.synchronizedList(new ArrayList<>());
	final List<Object> readingTimes = Collections.synchronizedList(new ArrayList<>());
	/** Registered devices: device id to user id. */
	private final Map<String, String> users = new HashMap<>();
	/** Share accounts bound by users: "uid/sname" to the account's id (suid). */
	final Map<String, String> binds = Collections.synchronizedMap(new HashMap<>());
	/** Short links: article id to the link's id, in the order they were made. */
	private final Map<String, String> shortLinks = new LinkedHashMap<>();
	/** What users shared and recommended through their bound accounts. */
	final List<Map<String, Object>> shares = Collections.synchronizedList(new ArrayList<>());

	Store(String dir) {
		this.dir = dir;
	}

	/**
	 * The data directory: the system property stub.server.data, else stubs/server/data in the
	 * working directory or one of its parents (the project root), else data in the working
	 * directory (when run from stubs/server).
	 */
	static String findDataDir() {
		String set = System.getProperty("stub.server.data");
		if (set != null) {
			return set;
		}
		for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
			File data = new File(d, "stubs/server/data");
			if (data.isDirectory()) {
				return data.getPath();
			}
		}
		return new File("data").getAbsolutePath();
	}

	/** A JSON data file, parsed on first use. */
	synchronized Object json(String name) {
		Object v = files.get(name);
		if (v == null) {
			v = Json.parse(text(name));
			files.put(name, v);
		}
		return v;
	}

	/** The array under key in a JSON data file. */
	@SuppressWarnings("unchecked")
	List<Map<String, Object>> list(String file, String key) {
		return (List<Map<String, Object>>) ((Map<String, Object>) json(file)).get(key);
	}

	/** The entry of the array whose field idKey equals id, or null. */
	Map<String, Object> find(String file, String key, String idKey, String id) {
		for (Map<String, Object> m : list(file, key)) {
			if (id.equals(str(m.get(idKey)))) {
				return m;
			}
		}
		return null;
	}

	String text(String name) {
		try {
			return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read data file " + name, e);
		}
	}

	File file(String name) {
		return new File(dir, name);
	}

	/** The comments of an item: those in comments.json, then those posted, oldest first. */
	@SuppressWarnings("unchecked")
	synchronized List<Map<String, Object>> comments(String id) {
		List<Map<String, Object>> all = new ArrayList<>();
		Object given = ((Map<String, Object>) json("comments.json")).get(id);
		if (given != null) {
			all.addAll((List<Map<String, Object>>) given);
		}
		List<Map<String, Object>> posted = postedComments.get(id);
		if (posted != null) {
			all.addAll(posted);
		}
		return all;
	}

	synchronized void addComment(String id, String name, String content) {
		Map<String, Object> c = new LinkedHashMap<>();
		c.put("name", name);
		c.put("content", content);
		c.put("date", now());
		postedComments.computeIfAbsent(id, k -> new ArrayList<>()).add(c);
	}

	/** The user id of a device, made on its first registration ("100001", "100002", ...). */
	synchronized String register(String deviceId) {
		return users.computeIfAbsent(deviceId, k -> String.valueOf(100001 + users.size()));
	}

	/** The id of an article's short link, made on first use. */
	synchronized String shortLink(String aid) {
		return shortLinks.computeIfAbsent(aid, k -> Integer.toString(shortLinks.size() + 1, 36));
	}

	/** The time now as a "yyyy-MM-dd HH:mm" date of the data files. */
	static String now() {
		return LocalDateTime.now(ZONE).format(DATE);
	}

	/** A "yyyy-MM-dd HH:mm" date of the data files (Beijing time) as epoch seconds. */
	static long seconds(Object date) {
		return LocalDateTime.parse(str(date), DATE).atZone(ZONE).toEpochSecond();
	}

	/** A path under the site ("upload/x.png") as an absolute URL; absolute URLs stay as they are. */
	static String url(Object path) {
		String p = str(path);
		return p.startsWith("http") || p.isEmpty() ? p : BASE_URL + p;
	}

	static String str(Object o) {
		if (o == null) {
			return "";
		}
		if (o instanceof Double && (Double) o == Math.rint((Double) o)) {
			return String.valueOf(((Double) o).longValue());
		}
		return o.toString();
	}
}
