/*
 * Part of the replacement server that stands in for the app's content servers (stubs/server):
 * the weibo server at weibo.example.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * weibo.example, from data/weibo.json and what was posted since the start; pages count from 1.
 * /api/user_timeline?wbid=&page=&count= answers {"statuses":[…]} (the form of ContentApi.status):
 * the status whose mid is wbid, or the statuses of the account whose uid is wbid, newest first.
 * POST /api/comment and /api/re_add (sid, comment) keep a comment or a repost of status sid and
 * answer {"code":1}; {"code":0,"msg"} when the status is unknown or a comment is empty, {"code":3}
 * when the same text was already sent for that status. POST /api/getcomment (sid, page, count)
 * answers {"comment":[{wbid,content,adddate,username,head_url}]}, the given comments and the
 * posted ones, newest first. The counts of a status include what was posted.
 */
final class WeiboApi implements ContentServer.Area {

	/** Name and picture of the reader's posted comments (the requests do not say who sends them). */
	static final String READER = "新浪网友";
	static final String READER_AVATAR = "upload/user_sina.png";

	private final Store store;
	private final ContentApi content;
	/** Posted comments and reposts: {"sid","text","date"} in the order they came. */
	private final List<Map<String, Object>> comments = Collections.synchronizedList(new ArrayList<>());
	private final List<Map<String, Object>> reposts = Collections.synchronizedList(new ArrayList<>());

	WeiboApi(Store store) {
		this.store = store;
		this.content = new ContentApi(store);
	}

	@Override
	public void handle(Request req, HttpExchange ex) throws IOException {
		switch (req.path) {
		case "/api/user_timeline":
			ContentServer.sendJson(ex, timeline(req));
			return;
		case "/api/comment":
			ContentServer.sendJson(ex, post(req, comments, true));
			return;
		case "/api/re_add":
			ContentServer.sendJson(ex, post(req, reposts, false));
			return;
		case "/api/getcomment":
			ContentServer.sendJson(ex, comments(req));
			return;
		default:
			ContentServer.notFound(ex, req.path);
		}
	}

	private Map<String, Object> timeline(Request req) {
		String wbid = req.get("wbid");
		List<Map<String, Object>> in = new ArrayList<>();
		for (Map<String, Object> s : store.list("weibo.json", "statuses")) {
			if (wbid.equals(Store.str(s.get("mid"))) || wbid.equals(Store.str(s.get("uid")))) {
				Map<String, Object> counted = new LinkedHashMap<>(s);
				counted.put("comments", ((Number) s.get("comments")).intValue() + posted(comments, wbid(s)));
				counted.put("reposts", ((Number) s.get("reposts")).intValue() + posted(reposts, wbid(s)));
				in.add(counted);
			}
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> s : ContentApi.pageFromOne(ContentApi.newest(in), req)) {
			out.add(content.status(s));
		}
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("statuses", out);
		r.put("total_number", in.size());
		return r;
	}

	/** Keeps a comment (which must have text) or a repost of status sid. */
	private Map<String, Object> post(Request req, List<Map<String, Object>> kept, boolean needsText) {
		String sid = req.get("sid");
		String text = req.get("comment");
		if (store.find("weibo.json", "statuses", "mid", sid) == null) {
			return ContentApi.error("微博不存在");
		}
		if (needsText && text.trim().isEmpty()) {
			return ContentApi.error("评论内容不能为空");
		}
		synchronized (kept) {
			for (Map<String, Object> p : kept) {
				if (sid.equals(p.get("sid")) && text.equals(p.get("text"))) {
					return ContentApi.answer(3, null);
				}
			}
			Map<String, Object> p = new LinkedHashMap<>();
			p.put("sid", sid);
			p.put("text", text);
			p.put("date", Store.now());
			kept.add(p);
		}
		return ContentApi.ok();
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> comments(Request req) {
		String sid = req.get("sid");
		List<Map<String, Object>> in = new ArrayList<>();
		for (Map<String, Object> c : store.list("weibo.json", "comments")) {
			if (sid.equals(Store.str(c.get("mid")))) {
				in.add(c);
			}
		}
		synchronized (comments) {
			for (Map<String, Object> p : comments) {
				if (sid.equals(p.get("sid"))) {
					Map<String, Object> c = new LinkedHashMap<>();
					c.put("name", READER);
					c.put("avatar", READER_AVATAR);
					c.put("date", p.get("date"));
					c.put("text", p.get("text"));
					in.add(c);
				}
			}
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> c : ContentApi.pageFromOne(ContentApi.newest(in), req)) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("wbid", sid);
			m.put("content", c.get("text"));
			m.put("adddate", c.get("date"));
			m.put("username", c.get("name"));
			m.put("head_url", Store.url(c.get("avatar")));
			out.add(m);
		}
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("comment", out);
		r.put("total_number", in.size());
		return r;
	}

	private static String wbid(Map<String, Object> status) {
		return Store.str(status.get("mid"));
	}

	private static int posted(List<Map<String, Object>> kept, String sid) {
		int n = 0;
		synchronized (kept) {
			for (Map<String, Object> p : kept) {
				if (sid.equals(p.get("sid"))) {
					n++;
				}
			}
		}
		return n;
	}
}
