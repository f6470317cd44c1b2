/*
 * Fetches one item's comments page by page, turns each JSON reply into Listitems and binds them to
 * rows of comment_item. loadData builds the comment_list query from key and hands it to the base
 * class. parseData turns the reply into Data, and onDataLoaded passes that same Data on to
 * listController.
 */
package com.ellavel.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellavel.basefragment.LoadMoreListFragment;
import com.ellavel.dao.ApiConfig;
import com.ellavel.entity.AdType;
import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;
import com.ellavel.exception.ServerException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The comments of one item (ArticleCommentsActivity): pages of action=comment_list, newest
 * first, each row its writer, date and text; every page's total goes to listController as
 * Data.date.
 */
public class CommentsFragment extends LoadMoreListFragment {
	/** Told the total of comments with every loaded page. */
	public DataCallback listController;
	/**
	 * Minute precision, so the seconds of adddate are dropped; the device's default time zone
	 * applies.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public static CommentsFragment newInstance(String id) {
		CommentsFragment f = new CommentsFragment();
		f.initParams(id, "comment");
		return f;
	}

	@Override
	public Data loadData(String url, String key, int page, int count, boolean refresh,
			String extra) throws IllegalAccessException, ParseException, JSONException {
		// The url argument is ignored; the query is built from ApiConfig.apiUrl and key, and page,
		// count, refresh and extra pass through unchanged.
		return super.loadData(ApiConfig.apiUrl + "?action=comment_list&id=" + key, key, page,
				count, refresh, extra);
	}

	/** {"code":1,"count":"N","list":[{id,name,content,adddate (epoch seconds)}]}. */
	@Override
	public Data parseData(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		// optInt gives 0 when code is missing or not a number, so such a reply is also raised as a
		// server error with its msg.
		if (o.optInt("code") == 0) {
			throw new ServerException(o.optString("msg"));
		}
		Data data = new Data();
		// The total stays a string, empty when count is absent.
		data.date = o.optString("count");
		// getJSONArray throws when list is absent, so an empty page must still send "list":[].
		JSONArray list = o.getJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			JSONObject c = list.getJSONObject(i);
			Listitem item = new Listitem();
			item.nid = c.getString("id");
			item.title = c.getString("name");
			item.des = c.getString("content");
			// adddate is in seconds and Date wants milliseconds, e.g. 1500 becomes 1500000; a
			// missing adddate gives 0, the epoch.
			item.u_date = dateFormat.format(new Date(c.optLong("adddate") * 1000));
			item.setMarkToNid();
			data.list.add(item);
		}
		return data;
	}

	@Override
	public void onDataLoaded(final Data data, boolean refresh) {
		super.onDataLoaded(data, refresh);
		if (listController != null) {
			// super.onDataLoaded has already run when this is posted, and onData then runs on the
			// handler's thread.
			handler.post(new Runnable() {
				public void run() {
					listController.onData(data);
				}
			});
		}
	}

	@Override
	public View getView(View convertView, AdType t, int position) {
		Listitem item = (Listitem) t;
		if (convertView == null) {
			// Inflated only when there is no recycled row; a reused row is refilled by the three
			// setText calls below.
			convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, null);
		}
		((TextView) convertView.findViewById(R.id.comment_name)).setText(item.title);
		((TextView) convertView.findViewById(R.id.comment_date)).setText(item.u_date);
		((TextView) convertView.findViewById(R.id.comment_content)).setText(item.des);
		return convertView;
	}
}
