/*
 * Part of the replacement server that stands in for the app's content servers (stubs/server):
 * the share server at share.example.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * share.example: the calls of share.WeixinShareHelper, POST /api/<name> with pid and uid in every
 * form (shorturl, userinfo, unbind, recommend, share), and the short links /s/<id>, which lead to
 * the article's page. Answers carry "code" as a string: "1" done, "2" account not bound, "3" text
 * too long, "0" refused with "msg". The bind pages and /api/bind_access_token (https) are a later
 * issue's; the binds they make are kept in Store.binds.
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
		if (req.path.startsWith("/s/")) {
			String aid = store.linkedArticle(req.path.substring(3));
			if (aid == null) {
				ContentServer.send(ex, 404, "text/plain", "no such link".getBytes());
			} else {
				ex.getResponseHeaders().set("Location", Store.BASE_URL + "api_v2.php?action=article&id=" + aid);
				ContentServer.send(ex, 302, "text/plain", new byte[0]);
			}
			return;
		}
		switch (req.path) {
		case "/api/shorturl":
			ContentServer.sendJson(ex, shortUrl(req));
			return;
		case "/api/userinfo":
			ContentServer.sendJson(ex, userInfo(req));
			return;
		case "/api/unbind":
			store.binds.remove(req.get("uid") + "/" + req.get("sname"));
			ContentServer.sendJson(ex, code("1"));
			return;
		case "/api/recommend":
		case "/api/share":
			ContentServer.sendJson(ex, share(req, req.path.substring(5)));
			return;
		default:
			ContentServer.send(ex, 404, "text/plain", ("not found: " + req.path).getBytes());
		}
	}

	private Map<String, Object> shortUrl(Request req) {
		String aid = req.get("aid");
		if (store.find("articles.json", "articles", "id", aid) == null && store.find("videos.json", "videos", "id", aid) == null
				&& store.find("galleries.json", "galleries", "gid", aid) == null) {
			return refused("文章不存在");
		}
		Map<String, Object> r = code("1");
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
				Map<String, Object> r = code("1");
				r.put("user", user);
				return r;
			}
		}
		return refused("账号不存在");
	}

	/** A share or a recommendation through the user's bound account; it is kept in Store.shares. */
	private Map<String, Object> share(Request req, String kind) {
		String sname = req.get("sname");
		String suid = store.binds.get(req.get("uid") + "/" + sname);
		if (suid == null) {
			return "share".equals(kind) ? code("2") : refused("账号未绑定");
		}
		String content = req.get("content");
		if ("share".equals(kind) && !req.get("ispic").isEmpty() && content.codePointCount(0, content.length()) > MAX_TEXT) {
			return code("3");
		}
		Map<String, Object> s = new LinkedHashMap<>(req.params);
		s.put("kind", kind);
		s.put("suid", suid);
		store.shares.add(s);
		return code("1");
	}

	private static Map<String, Object> code(String code) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("code", code);
		return r;
	}

	private static Map<String, Object> refused(String msg) {
		Map<String, Object> r = code("0");
		r.put("msg", msg);
		return r;
	}
}
