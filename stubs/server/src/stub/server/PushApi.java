/*
 * Part of the replacement server that stands in for the app's content servers (stubs/server):
 * the push server at push.cms.example.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * push.cms.example/push_v2.php by its action: none (pid, id) answers the app's poll
 * (push.PushFetchThread) with the notices of app pid after notice id, oldest first, as
 * {"code":1,"items":[{id,aid,msg}]}, {"code":2} when there are none, {"code":0,"msg"} without
 * pid; "send" (pid, aid, msg) adds a notice, which also goes out on the socket push (PushServer);
 * "status" (pid, deviceid, status 1|0) keeps whether a device takes notices. The notices come
 * from data/push.json.
 */
final class PushApi implements ContentServer.Area {

	/** All notices, in the order of their ids. */
	private final List<Map<String, Object>> notices = new ArrayList<>();
	/** Devices ("pid/deviceid") and whether they take notices. */
	private final Map<String, String> statuses = new HashMap<>();

	PushApi(Store store) throws IOException {
		notices.addAll(store.list("push.json", "notices"));
		PushServer.start(this);
	}

	@Override
	public void handle(Request req, HttpExchange ex) throws IOException {
		if (!"/push_v2.php".equals(req.path)) {
			ContentServer.notFound(ex, req.path);
			return;
		}
		switch (req.get("action")) {
		case "":
			ContentServer.sendJson(ex, list(req.get("pid"), req.get("id")));
			return;
		case "send":
			ContentServer.sendJson(ex, send(req.get("pid"), req.get("aid"), req.get("msg")));
			return;
		case "status":
			synchronized (statuses) {
				statuses.put(req.get("pid") + "/" + req.get("deviceid"), req.get("status"));
			}
			ContentServer.sendJson(ex, ContentApi.ok());
			return;
		default:
			ContentServer.sendJson(ex, ContentApi.error("未知操作: " + req.get("action")));
		}
	}

	private synchronized Map<String, Object> list(String pid, String after) {
		if (pid.isEmpty()) {
			return ContentApi.error("缺少pid");
		}
		long last = after.isEmpty() ? 0 : Long.parseLong(after);
		List<Map<String, Object>> items = new ArrayList<>();
		for (Map<String, Object> n : notices) {
			if (pid.equals(Store.str(n.get("pid"))) && Long.parseLong(Store.str(n.get("id"))) > last) {
				Map<String, Object> item = new LinkedHashMap<>();
				item.put("id", Store.str(n.get("id")));
				item.put("aid", Store.str(n.get("aid")));
				item.put("msg", Store.str(n.get("msg")));
				items.add(item);
			}
		}
		if (items.isEmpty()) {
			return ContentApi.answer(2, null);
		}
		Map<String, Object> r = ContentApi.ok();
		r.put("items", items);
		return r;
	}

	private Map<String, Object> send(String pid, String aid, String msg) {
		if (pid.isEmpty() || msg.isEmpty()) {
			return ContentApi.error("缺少pid或msg");
		}
		Map<String, Object> n = new LinkedHashMap<>();
		// under PushServer's lock, so that a device registering meanwhile gets it once
		synchronized (PushServer.class) {
			synchronized (this) {
				n.put("id", String.valueOf(Long.parseLong(Store.str(notices.get(notices.size() - 1).get("id"))) + 1));
				n.put("pid", pid);
				n.put("aid", aid.isEmpty() ? "0" : aid);
				n.put("msg", msg);
				n.put("date", Store.now());
				n.put("time", System.currentTimeMillis());
				notices.add(n);
			}
			PushServer.push(n);
		}
		Map<String, Object> r = ContentApi.ok();
		r.put("id", n.get("id"));
		return r;
	}

	/** The notices pushed after time (epoch ms), oldest first. */
	synchronized List<Map<String, Object>> since(long time) {
		List<Map<String, Object>> r = new ArrayList<>();
		for (Map<String, Object> n : notices) {
			if (time(n) > time) {
				r.add(n);
			}
		}
		return r;
	}

	/** When a notice was pushed, in epoch ms. */
	static long time(Map<String, Object> n) {
		Object t = n.get("time");
		return t != null ? ((Number) t).longValue() : Store.seconds(n.get("date")) * 1000;
	}
}
