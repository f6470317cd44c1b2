/*
 * Part of the replacement server that stands in for the app's content servers (stubs/server):
 * the content API at news.example.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * news.example: /api_v2.php by its action parameter, /weibo_subscribe, the FAQ page /qa, and the
 * files under data/upload wherever their name ends a path (the app prefixes icons in several
 * ways: "upload/x.png", "/upload/" + name, doubled slashes). Each answer has the shape its parser
 * in the app reads: lists carry "code" 1, or "code" 0 with "msg" when they cannot be served; the
 * answers read with getString carry "code" "1"/"0"; pictures come as a bare array and the weibo
 * timeline as {"statuses":[...]}.
 */
final class ContentApi implements ContentServer.Area {

	/** First page number of "page" in the fetchers' requests (share.DataFetcher counts from 0). */
	static final int FIRST_PAGE = 0;
	/** Most related articles an article's page links. */
	static final int RELATED = 2;
	/** Page size when the request names none. */
	static final int DEFAULT_COUNT = 20;
	private static final String[] SIGNS = { "pic", "special", "vote", "mp3", "video" };

	private final Store store;

	ContentApi(Store store) {
		this.store = store;
	}

	@Override
	public void handle(Request req, HttpExchange ex) throws IOException {
		switch (req.path) {
		case "/api_v2.php":
			api(req, ex);
			return;
		case "/weibo_subscribe":
			ContentServer.sendJson(ex, page(req, weiboAccounts(), store.list("weibo.json", "accounts").size()));
			return;
		case "/qa":
			ContentServer.sendHtml(ex, store.text("qa.html")
					.replace("{{fontsize}}", size(req.get("fontsize")))
					.replace("{{mode}}", "night".equals(req.get("mode")) ? "night" : "day"));
			return;
		default:
			String name = req.path.substring(req.path.lastIndexOf('/') + 1);
			File f = store.file("upload/" + name);
			if (!name.isEmpty() && f.isFile()) {
				ContentServer.send(ex, 200, mediaType(name), Files.readAllBytes(f.toPath()));
			} else {
				ContentServer.notFound(ex, req.path);
			}
		}
	}

	private void api(Request req, HttpExchange ex) throws IOException {
		switch (req.get("action")) {
		case "article":
			article(req, ex);
			return;
		case "picture":
			ContentServer.sendJson(ex, pictures(req));
			return;
		case "wzpl":
			ContentServer.sendJson(ex, postComment(req));
			return;
		case "comment_list":
			ContentServer.sendJson(ex, comments(req));
			return;
		case "splash":
			ContentServer.sendJson(ex, splash(req));
			return;
		case "ad":
			ContentServer.sendJson(ex, ads(req));
			return;
		case "apptime":
			store.readingTimes.add(Json.parse(req.get("times").isEmpty() ? "[]" : req.get("times")));
			ContentServer.sendJson(ex, ok());
			return;
		case "feedback":
			ContentServer.sendJson(ex, feedback(req));
			return;
		case "register":
			ContentServer.sendJson(ex, register(req));
			return;
		case "weibo_subscribed_list":
			ContentServer.sendJson(ex, weiboStatuses(req));
			return;
		case "rank":
			if (req.get("level").isEmpty()) { // the home feed (type=home), all of it unless "count" is given
				ContentServer.sendJson(ex, page(req, home(), Integer.MAX_VALUE));
			} else {
				ContentServer.sendJson(ex, rank(req, req.get("level")));
			}
			return;
		default:
			ContentServer.sendJson(ex, list(req));
		}
	}

	// ---- lists by key: channels, latest, home, pictures, videos, columns and their articles

	/**
	 * A list named by its key "sa": a channel's part_sa, "zx" (all articles, newest first),
	 * "tupian" (picture galleries), "shipin" (videos), "zl" (columns) or a column's id (its articles).
	 */
	private Map<String, Object> list(Request req) {
		String key = req.get("sa");
		if (!isKey(key)) {
			return error("栏目不存在: " + key);
		}
		if ("tupian".equals(key)) {
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> g : newest(store.list("galleries.json", "galleries"))) {
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("gid", g.get("gid"));
				m.put("title", g.get("title"));
				m.put("des", g.get("des"));
				m.put("timestamp", String.valueOf(Store.seconds(g.get("date"))));
				m.put("pic_height", Store.str(g.get("pic_height")));
				m.put("icon", g.get("icon"));
				out.add(m);
			}
			return page(req, out, DEFAULT_COUNT);
		}
		if ("shipin".equals(key)) {
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> v : newest(store.list("videos.json", "videos"))) {
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("id", v.get("id"));
				m.put("title", v.get("title"));
				m.put("des", v.get("des"));
				m.put("creation_time", String.valueOf(Store.seconds(v.get("date"))));
				m.put("url", Store.url(v.get("url")));
				m.put("video_length", v.get("video_length"));
				m.put("icon", v.get("icon"));
				m.put("sign", sign(v));
				out.add(m);
			}
			return page(req, out, DEFAULT_COUNT);
		}
		if ("zl".equals(key)) {
			List<Map<String, Object>> head = new ArrayList<>();
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> c : store.list("columns.json", "columns")) {
				if (Boolean.TRUE.equals(c.get("head"))) {
					head.add(headItem(c));
				}
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("id", c.get("id"));
				m.put("title", c.get("title"));
				m.put("des", c.get("des"));
				m.put("intro", c.get("intro"));
				m.put("addtate", Store.str(c.get("date")).substring(0, 10));
				m.put("icon", c.get("icon"));
				m.put("author", c.get("author"));
				out.add(m);
			}
			Map<String, Object> r = page(req, out, DEFAULT_COUNT);
			if (!head.isEmpty() && firstPage(req)) {
				r.put("head", head);
			}
			return r;
		}
		List<Map<String, Object>> out = new ArrayList<>();
		List<Map<String, Object>> head = new ArrayList<>();
		boolean column = store.find("columns.json", "columns", "id", key) != null;
		for (Map<String, Object> a : newest(store.list("articles.json", "articles"))) {
			if ("zx".equals(key) || (column ? key.equals(Store.str(a.get("column"))) : key.equals(a.get("sa")))) {
				out.add(articleItem(a));
				if (column && Boolean.TRUE.equals(a.get("head"))) {
					head.add(headItem(a));
				}
			}
		}
		Map<String, Object> r = page(req, out, DEFAULT_COUNT);
		if (!head.isEmpty() && firstPage(req)) {
			r.put("head", head);
		}
		return r;
	}

	private boolean isKey(String v) {
		return "zx".equals(v) || "tupian".equals(v) || "shipin".equals(v) || "zl".equals(v)
				|| store.find("channels.json", "channels", "sa", v) != null
				|| store.find("columns.json", "columns", "id", v) != null;
	}

	/** The home feed: the articles and galleries marked "home", newest first. */
	private List<Map<String, Object>> home() {
		List<Map<String, Object>> all = new ArrayList<>();
		for (Map<String, Object> a : store.list("articles.json", "articles")) {
			if (Boolean.TRUE.equals(a.get("home"))) {
				all.add(a);
			}
		}
		for (Map<String, Object> g : store.list("galleries.json", "galleries")) {
			if (Boolean.TRUE.equals(g.get("home"))) {
				Map<String, Object> a = new LinkedHashMap<>(g);
				a.put("id", g.get("gid"));
				a.put("sign", Map.of("pic", "1"));
				all.add(a);
			}
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> a : newest(all)) {
			out.add(articleItem(a));
		}
		return out;
	}

	/** The articles of the week, month or year before the newest article, most read first. */
	private Map<String, Object> rank(Request req, String level) {
		long days = "week".equals(level) ? 7 : "month".equals(level) ? 30 : "year".equals(level) ? 365 : -1;
		if (days < 0) {
			return error("排行类型不存在: " + level);
		}
		List<Map<String, Object>> articles = store.list("articles.json", "articles");
		long end = 0;
		for (Map<String, Object> a : articles) {
			end = Math.max(end, Store.seconds(a.get("date")));
		}
		List<Map<String, Object>> in = new ArrayList<>();
		for (Map<String, Object> a : articles) {
			if (Store.seconds(a.get("date")) > end - days * 86400) {
				in.add(a);
			}
		}
		in.sort(Comparator.comparingLong((Map<String, Object> a) -> ((Number) a.get("views")).longValue()).reversed());
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> a : in) {
			Map<String, Object> m = articleItem(a);
			m.put("views", Store.str(a.get("views")));
			out.add(m);
		}
		return page(req, out, DEFAULT_COUNT);
	}

	private Map<String, Object> articleItem(Map<String, Object> a) {
		Map<String, Object> m = new LinkedHashMap<>();
		String id = Store.str(a.get("id"));
		m.put("id", id);
		m.put("title", a.get("title"));
		m.put("des", a.get("des"));
		m.put("creation_time", String.valueOf(Store.seconds(a.get("date"))));
		m.put("icon", a.get("icon"));
		m.put("author", a.get("author"));
		m.put("comment_count", String.valueOf(store.comments(id).size()));
		m.put("sign", sign(a));
		return m;
	}

	private static Map<String, Object> headItem(Map<String, Object> a) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", Store.str(a.get("id")));
		m.put("title", a.get("title"));
		m.put("des", a.get("des"));
		m.put("icon", a.get("icon"));
		return m;
	}

	/** All five flags as "0"/"1" strings, in the order the list rows show their badges. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> sign(Map<String, Object> item) {
		Map<String, Object> given = (Map<String, Object>) item.get("sign");
		Map<String, Object> m = new LinkedHashMap<>();
		for (String s : SIGNS) {
			m.put(s, given != null && "1".equals(Store.str(given.get(s))) ? "1" : "0");
		}
		return m;
	}

	static List<Map<String, Object>> newest(List<Map<String, Object>> items) {
		List<Map<String, Object>> l = new ArrayList<>(items);
		l.sort(Comparator.comparingLong((Map<String, Object> a) -> Store.seconds(a.get("date"))).reversed());
		return l;
	}

	// ---- paging

	/**
	 * One page of items as {"code":1,"def":0|1,"list":[...]}: "def" is 1 when more pages follow.
	 * The page is "page" (counted from FIRST_PAGE), its size "count".
	 */
	private Map<String, Object> page(Request req, List<Map<String, Object>> items, int defaultCount) {
		int count = req.number("count", defaultCount);
		if (count <= 0) {
			count = defaultCount;
		}
		int from = (int) Math.min((long) Math.max(req.number("page", FIRST_PAGE) - FIRST_PAGE, 0) * count, items.size());
		int to = (int) Math.min((long) from + count, items.size());
		Map<String, Object> r = ok();
		r.put("def", to < items.size() ? 1 : 0);
		r.put("list", new ArrayList<>(items.subList(from, to)));
		return r;
	}

	/** Page "page" (counted from 1, as the weibo lists count) of "count" items (DEFAULT_COUNT when absent). */
	static List<Map<String, Object>> pageFromOne(List<Map<String, Object>> items, Request req) {
		int count = Math.max(req.number("count", DEFAULT_COUNT), 1);
		int from = Math.min((Math.max(req.number("page", 1), 1) - 1) * count, items.size());
		return items.subList(from, Math.min(from + count, items.size()));
	}

	private static boolean firstPage(Request req) {
		return req.number("page", FIRST_PAGE) <= FIRST_PAGE;
	}

	// ---- pictures, article pages, comments

	/** The pictures of a gallery (gid) as a bare array, from "offset" for "count". */
	private List<Map<String, Object>> pictures(Request req) {
		List<Map<String, Object>> out = new ArrayList<>();
		Map<String, Object> g = store.find("galleries.json", "galleries", "gid", req.get("gid"));
		if (g == null) {
			return out;
		}
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> pics = (List<Map<String, Object>>) g.get("pics");
		int from = Math.min(req.number("offset", 0), pics.size());
		int to = (int) Math.min((long) from + req.number("count", pics.size()), pics.size());
		for (Map<String, Object> p : pics.subList(from, to)) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", p.get("id"));
			m.put("icon", p.get("icon"));
			m.put("title", p.containsKey("title") ? p.get("title") : g.get("title"));
			m.put("des", p.get("des"));
			m.put("adddate", String.valueOf(Store.seconds(g.get("date"))));
			m.put("author", g.get("author"));
			m.put("quote", p.containsKey("quote") ? p.get("quote") : "");
			out.add(m);
		}
		return out;
	}

	/**
	 * The reader's page of an article, a video or a gallery: id,
	 * fontsize s/m/b, mode day/night, picMode show/hide (pictures or none), nextTitle (shown at the
	 * end unless "hide"). The comment count links to the item's comment_list, and an article
	 * links its media file (audio or video) and its outside link, if any, and the pages of up to
	 * RELATED newer-first others of its channel.
	 */
	private void article(Request req, HttpExchange ex) throws IOException {
		String id = req.get("id");
		Map<String, Object> a = store.find("articles.json", "articles", "id", id);
		Map<String, Object> v = store.find("videos.json", "videos", "id", id);
		Map<String, Object> g = store.find("galleries.json", "galleries", "gid", id);
		Map<String, Object> item = a != null ? a : v != null ? v : g;
		if (item == null) {
			ContentServer.send(ex, 404, "text/html; charset=utf-8", "<html><body>文章不存在</body></html>".getBytes("UTF-8"));
			return;
		}
		boolean pics = !"hide".equals(req.get("picMode"));
		StringBuilder body = new StringBuilder();
		if (a != null) {
			if (pics) {
				picture(body, a.get("icon"));
			}
			for (Object p : (List<?>) a.get("body")) {
				body.append("<p>").append(esc(p)).append("</p>\n");
			}
			if (a.get("media") != null) {
				String url = Store.url(a.get("media"));
				body.append("<p><a href=\"").append(url).append("\">").append(url.endsWith(".mp3") ? "收听音频" : "播放视频")
						.append("</a></p>\n");
			}
			if (a.get("link") != null) {
				body.append("<p><a href=\"").append(esc(a.get("link"))).append("\">相关链接</a></p>\n");
			}
		} else if (v != null) {
			String url = Store.url(v.get("url"));
			body.append("<p><video src=\"").append(url).append("\" poster=\"").append(Store.url(v.get("icon")))
					.append("\" controls></video></p>\n<p><a href=\"").append(url).append("\">播放视频（")
					.append(esc(v.get("video_length"))).append("）</a></p>\n<p>").append(esc(v.get("des"))).append("</p>\n");
		} else {
			for (Object o : (List<?>) g.get("pics")) {
				Map<?, ?> p = (Map<?, ?>) o;
				if (pics) {
					picture(body, p.get("icon"));
				}
				body.append("<p>").append(esc(p.get("des"))).append("</p>\n");
			}
		}
		StringBuilder related = new StringBuilder();
		int links = 0;
		if (a != null) {
			for (Map<String, Object> o : newest(store.list("articles.json", "articles"))) {
				if (links < RELATED && !id.equals(Store.str(o.get("id"))) && Store.str(a.get("sa")).equals(o.get("sa"))) {
					links++;
					related.append("<p><a href=\"").append(Store.BASE_URL).append("api_v2.php?action=article&amp;id=")
							.append(esc(o.get("id"))).append("\">").append(esc(o.get("title"))).append("</a></p>\n");
				}
			}
		}
		String next = req.get("nextTitle");
		ContentServer.sendHtml(ex, store.text("article.html")
				.replace("{{title}}", esc(item.get("title")))
				.replace("{{date}}", Store.str(item.get("date")))
				.replace("{{author}}", esc(item.get("author")))
				.replace("{{comments}}", String.valueOf(store.comments(id).size()))
				.replace("{{commentsUrl}}", Store.BASE_URL + "api_v2.php?action=comment_list&amp;id=" + esc(id))
				.replace("{{fontsize}}", size(req.get("fontsize")))
				.replace("{{mode}}", "night".equals(req.get("mode")) ? "night" : "day")
				.replace("{{body}}", body.toString())
				.replace("{{related}}", related.length() == 0 ? "" : "<div class=\"related\"><p>相关阅读</p>\n" + related + "</div>\n")
				.replace("{{next}}", next.isEmpty() || "hide".equals(next) ? "" : "<p class=\"next\">下一篇：" + esc(next) + "</p>"));
	}

	/** A picture that opens the picture viewer when tapped (the reader catches links to .jpg/.png). */
	private static void picture(StringBuilder body, Object icon) {
		String src = Store.url(icon);
		body.append("<p class=\"pic\"><a href=\"").append(src).append("\"><img src=\"").append(src).append("\"/></a></p>\n");
	}

	/**
	 * A new comment on an item (id, name, content), answered {"code":"1","msg"}; it is listed by
	 * comment_list from then on.
	 */
	private Map<String, Object> postComment(Request req) {
		String id = req.get("id");
		String content = req.get("content").trim();
		if (id.isEmpty()) {
			return answer("0", "缺少文章编号");
		}
		if (content.isEmpty()) {
			return answer("0", "评论内容不能为空");
		}
		String name = req.get("name").trim();
		store.addComment(id, name.isEmpty() ? "匿名网友" : name, content);
		return answer("1", "评论成功");
	}

	/**
	 * The comments of an item (id), newest first, paged like the lists:
	 * {"code":1,"count":"N","def":..,"list":[{"id","name","content","adddate"}]}.
	 */
	private Map<String, Object> comments(Request req) {
		String id = req.get("id");
		List<Map<String, Object>> all = store.comments(id);
		List<Map<String, Object>> out = new ArrayList<>();
		for (int k = all.size() - 1; k >= 0; k--) {
			Map<String, Object> c = all.get(k);
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", id + "_" + (k + 1));
			m.put("name", c.get("name"));
			m.put("content", c.get("content"));
			m.put("adddate", String.valueOf(Store.seconds(c.get("date"))));
			out.add(m);
		}
		Map<String, Object> r = page(req, out, DEFAULT_COUNT);
		r.put("count", String.valueOf(all.size()));
		return r;
	}

	// ---- splash, ads, feedback

	/** The splash pictures; none when the client's "lastupdate" is already the data's. */
	private Map<String, Object> splash(Request req) {
		@SuppressWarnings("unchecked")
		Map<String, Object> s = (Map<String, Object>) store.json("splash.json");
		String last = Store.str(s.get("lastupdate"));
		Map<String, Object> r = ok();
		r.put("lastupdate", last);
		List<Map<String, Object>> out = new ArrayList<>();
		if (!last.equals(req.get("lastupdate"))) {
			for (Map<String, Object> p : store.list("splash.json", "list")) {
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("id", p.get("id"));
				m.put("icon", p.get("icon"));
				m.put("s_time", String.valueOf(Store.seconds(p.get("from"))));
				m.put("e_time", String.valueOf(Store.seconds(p.get("to"))));
				m.put("logo_color", Store.str(p.get("logo_color")));
				m.put("invalid", Store.str(p.get("invalid")));
				out.add(m);
			}
		}
		r.put("list", out);
		return r;
	}

	/** The ads of a position (1 splash, 2 home feed, 3 waterfall, 4 main screen, 5/6 article). */
	private Map<String, Object> ads(Request req) {
		String position = req.get("position");
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> ad : store.list("ads.json", "ads")) {
			if (((List<?>) ad.get("positions")).stream().anyMatch(p -> Store.str(p).equals(position))) {
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("id", ad.get("id"));
				m.put("title", ad.get("title"));
				m.put("des", ad.get("des"));
				m.put("icon", ad.get("icon"));
				m.put("link", Store.url(ad.get("link")));
				out.add(m);
			}
		}
		Map<String, Object> r = ok();
		r.put("list", out);
		return r;
	}

	/** A device's user id (the same on every registration of one deviceid). */
	private Map<String, Object> register(Request req) {
		String device = req.get("deviceid");
		if (device.isEmpty()) {
			return answer("0", "缺少设备编号");
		}
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("code", "1");
		r.put("uid", store.register(device));
		return r;
	}

	private Map<String, Object> feedback(Request req) {
		String content = req.get("content").trim();
		if (content.isEmpty()) {
			return answer("0", "反馈内容不能为空");
		}
		Map<String, Object> f = new LinkedHashMap<>();
		f.put("content", content);
		f.put("contact", req.get("contact"));
		f.put("uid", req.get("uid"));
		store.feedback.add(f);
		return answer("1", "反馈成功");
	}

	// ---- weibo accounts and the subscribed timeline

	/** The accounts a reader may subscribe to: {"uid","username","avator"}. */
	private List<Map<String, Object>> weiboAccounts() {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> u : store.list("weibo.json", "accounts")) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("uid", Store.str(u.get("uid")));
			m.put("username", u.get("name"));
			m.put("avator", Store.url(u.get("avatar")));
			out.add(m);
		}
		return out;
	}

	/**
	 * The statuses of the accounts in "uids" (comma separated), newest first; "page" counts from 1
	 * here (the caller sends its page + 1) and "count" is the page size.
	 */
	private Map<String, Object> weiboStatuses(Request req) {
		List<String> uids = Arrays.asList(req.get("uids").split(","));
		List<Map<String, Object>> in = new ArrayList<>();
		for (Map<String, Object> s : store.list("weibo.json", "statuses")) {
			if (uids.contains(Store.str(s.get("uid")))) {
				in.add(s);
			}
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> s : pageFromOne(newest(in), req)) {
			out.add(status(s));
		}
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("statuses", out);
		r.put("total_number", in.size());
		return r;
	}

	/** A status in the weibo form that WeiboFragment.parseStatuses reads. */
	Map<String, Object> status(Map<String, Object> s) {
		Map<String, Object> m = new LinkedHashMap<>();
		String mid = Store.str(s.get("mid"));
		m.put("created_at", weiboDate(s.get("date")));
		m.put("id", mid);
		m.put("mid", mid);
		m.put("text", s.get("text"));
		m.put("source", s.get("source"));
		m.put("reposts_count", Store.str(s.get("reposts")));
		m.put("comments_count", Store.str(s.get("comments")));
		Map<String, Object> u = store.find("weibo.json", "accounts", "uid", Store.str(s.get("uid")));
		Map<String, Object> user = new LinkedHashMap<>();
		user.put("id", Store.str(u.get("uid")));
		user.put("name", u.get("name"));
		user.put("profile_image_url", Store.url(u.get("avatar")));
		user.put("avatar_large", Store.url(u.get("avatar")));
		m.put("user", user);
		if (s.get("pic") != null) {
			String pic = Store.url(s.get("pic"));
			m.put("thumbnail_pic", pic);
			m.put("bmiddle_pic", pic);
			m.put("original_pic", pic);
		}
		if (s.get("retweet") != null) {
			Map<String, Object> orig = store.find("weibo.json", "statuses", "mid", Store.str(s.get("retweet")));
			if (orig != null) {
				m.put("retweeted_status", status(orig));
			}
		}
		return m;
	}

	private static String weiboDate(Object date) {
		SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return f.format(new Date(Store.seconds(date) * 1000));
	}

	// ---- small helpers

	static Map<String, Object> ok() {
		return answer(1, null);
	}

	static Map<String, Object> error(String msg) {
		return answer(0, msg);
	}

	/**
	 * {"code":code,"msg":msg}, without msg when it is null; code is a string for the readers
	 * that take it with getString, else a number.
	 */
	static Map<String, Object> answer(Object code, String msg) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("code", code);
		if (msg != null) {
			r.put("msg", msg);
		}
		return r;
	}

	private static String size(String s) {
		return "s".equals(s) || "b".equals(s) ? s : "m";
	}

	static String esc(Object o) {
		return Store.str(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String mediaType(String name) {
		String n = name.toLowerCase();
		if (n.endsWith(".png")) {
			return "image/png";
		}
		if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
			return "image/jpeg";
		}
		if (n.endsWith(".mp4")) {
			return "video/mp4";
		}
		if (n.endsWith(".mp3")) {
			return "audio/mpeg";
		}
		return "application/octet-stream";
	}
}
