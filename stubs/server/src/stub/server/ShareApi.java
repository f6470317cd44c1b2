/*
 * Part of the replacement server that stands in for the app's content servers (stubs/server):
 * the share server at share.example.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * share.example: the calls of share.WeixinShareHelper, POST /api/<name> with pid and uid in every
 * form (shorturl, userinfo, unbind, recommend, share). Answers carry "code" as a string: "1" done, "2" account not bound, "3" text
 * too long, "0" refused with "msg". The bind page GET /api/bind (uid, sname; also served for
 * weibo.appmaker.example and weibo.vendor.example, whose bind URLs the app builds the same way)
 * lists the platform's accounts of share.json; choosing one (/api/bind/confirm) keeps the bind in
 * Store.binds and redirects to http://weibo_binded/<sname>?suid=<account id>, the address the
 * app's bind screen waits for; its cancel link goes to http://weibo_bind_canceled/.
 */
final class ShareApi implements ContentServer.Area {

	static final String SHARE_URL = "http://share.example/";
	/** Longest text of a weibo-style share. */
	static final int MAX_TEXT = 140;

	private final Store store;

	ShareApi(Store store) {
		this.store = store;
	}

	@Override
	public void handle(Request req, HttpExchange ex) throws IOException {
		switch (req.path) {
		case "/api/shorturl":
			ContentServer.sendJson(ex, shortUrl(req));
			return;
		case "/api/userinfo":
			ContentServer.sendJson(ex, userInfo(req));
			return;
		case "/api/bind":
			ContentServer.sendHtml(ex, bindPage(req));
			return;
		case "/api/bind/confirm":
			bind(req, ex);
			return;
		case "/api/unbind":
			store.binds.remove(req.get("uid") + "/" + req.get("sname"));
			ContentServer.sendJson(ex, ContentApi.answer("1", null));
			return;
		case "/api/recommend":
		case "/api/share":
			ContentServer.sendJson(ex, share(req, req.path.substring(5)));
			return;
		default:
			ContentServer.notFound(ex, req.path);
		}
	}

	private Map<String, Object> shortUrl(Request req) {
		String aid = req.get("aid");
		if (store.find("articles.json", "articles", "id", aid) == null && store.find("videos.json", "videos", "id", aid) == null
				&& store.find("galleries.json", "galleries", "gid", aid) == null) {
			return ContentApi.answer("0", "文章不存在");
		}
		Map<String, Object> r = ContentApi.answer("1", null);
		r.put("shorturl", SHARE_URL + "s/" + store.shortLink(aid));
		return r;
	}

	/** An account of a share platform (sname sina or qq, suid its id) from share.json. */
	private Map<String, Object> userInfo(Request req) {
		for (Map<String, Object> a : store.list("share.json", "accounts")) {
			if (req.get("sname").equals(a.get("sname")) && req.get("suid").equals(Store.str(a.get("id")))) {
				Map<String, Object> user = new LinkedHashMap<>();
				user.put("id", Store.str(a.get("id")));
				user.put("name", a.get("name"));
				user.put("profile_image_url", Store.url(a.get("avatar")));
				Map<String, Object> r = ContentApi.answer("1", null);
				r.put("user", user);
				return r;
			}
		}
		return ContentApi.answer("0", "账号不存在");
	}

	/** The page that lists the accounts of the platform sname to bind to the user uid. */
	private String bindPage(Request req) {
		String sname = req.get("sname");
		StringBuilder links = new StringBuilder();
		for (Map<String, Object> a : store.list("share.json", "accounts")) {
			if (sname.equals(a.get("sname"))) {
				links.append("<a class=\"account\" href=\"/api/bind/confirm?uid=").append(enc(req.get("uid")))
						.append("&amp;sname=").append(enc(sname)).append("&amp;suid=").append(enc(Store.str(a.get("id"))))
						.append("\">").append(ContentApi.esc(a.get("name"))).append("</a>\n");
			}
		}
		if (links.length() == 0) {
			links.append("<p>没有可绑定的账号</p>\n");
		}
		return store.text("bind.html").replace("{{title}}", "绑定" + ContentApi.esc(sname) + "账号")
				.replace("{{accounts}}", links);
	}

	/** Keeps the bind of account suid to the user uid and sends the app to its "bound" address. */
	private void bind(Request req, HttpExchange ex) throws IOException {
		String sname = req.get("sname");
		String suid = req.get("suid");
		Map<String, Object> account = store.find("share.json", "accounts", "id", suid);
		if (account == null || !sname.equals(account.get("sname"))) {
			ContentServer.notFound(ex, "account " + suid);
			return;
		}
		store.binds.put(req.get("uid") + "/" + sname, suid);
		ex.getResponseHeaders().set("Location", "http://weibo_binded/" + enc(sname) + "?suid=" + enc(suid));
		ContentServer.send(ex, 302, "text/plain", new byte[0]);
	}

	private static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	/** A share or a recommendation through the user's bound account; it is kept in Store.shares. */
	private Map<String, Object> share(Request req, String kind) {
		String sname = req.get("sname");
		String suid = store.binds.get(req.get("uid") + "/" + sname);
		if (suid == null) {
			return ContentApi.answer("share".equals(kind) ? "2" : "0", "share".equals(kind) ? null : "账号未绑定");
		}
		String content = req.get("content");
		if ("share".equals(kind) && !req.get("ispic").isEmpty() && content.codePointCount(0, content.length()) > MAX_TEXT) {
			return ContentApi.answer("3", null);
		}
		Map<String, Object> s = new LinkedHashMap<>(req.params);
		s.put("kind", kind);
		s.put("suid", suid);
		store.shares.add(s);
		return ContentApi.answer("1", null);
	}
}
