package com.ellavel.apptime;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reading time of one item: created when the item opens, with where it was read from ("net" or
 * "cache"); each recordTime keeps a span until AppTimeStatisticsService sends it.
 */
public class AppTimeTracker {

	/** Spans not yet sent, oldest first. */
	static final List<JSONObject> pending = new ArrayList<JSONObject>();

	private final String type;
	private final String source;

	public AppTimeTracker(Date start, String type, String nid, String source) {
		this.type = type;
		this.source = source;
	}

	/** state "1" when the reader leaves the item for a while, "0" when it closes. */
	public void recordTime(Date start, Date end, String nid, String state) {
		try {
			JSONObject span = new JSONObject();
			span.put("type", type);
			span.put("nid", nid);
			span.put("source", source);
			span.put("start", start.getTime() / 1000);
			span.put("seconds", (end.getTime() - start.getTime()) / 1000);
			span.put("state", state);
			synchronized (pending) {
				pending.add(span);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
