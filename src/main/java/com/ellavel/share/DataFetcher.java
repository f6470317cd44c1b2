package com.ellavel.share;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ellavel.dao.DatabaseManager;
import com.ellavel.dao.HttpHelper;
import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;

import org.apache.http.Consts;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

import java.util.List;

/**
 * Gets the app's data: form posts and paged list requests to the server, the cached list pages
 * (table listinfo), the favourites (listitemfa) and the per-article marks (readitem). Network
 * failures throw unchecked exceptions.
 */
public class DataFetcher {
	private static HttpClient httpClient;

	/**
	 * The HTTP client shared by all requests. Android's own org.apache.http.conn.ssl classes hide
	 * the library's, so its SSL socket factory can't load: the client speaks plain http.
	 */
	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			Registry<ConnectionSocketFactory> schemes = RegistryBuilder.<ConnectionSocketFactory> create()
					.register("http", PlainConnectionSocketFactory.getSocketFactory()).build();
			httpClient = HttpClients.custom()
					.setConnectionManager(new PoolingHttpClientConnectionManager(schemes)).build();
		}
		return httpClient;
	}

	/** POSTs params as a UTF-8 form to url and returns the body. */
	public static String post(String url, List<NameValuePair> params) {
		HttpPost request = new HttpPost(url);
		request.setEntity(new UrlEncodedFormEntity(params, Consts.UTF_8));
		return HttpHelper.execute(request);
	}

	/**
	 * GETs one page of a list: url plus sa (the list key), page (from 0), count and extra. The
	 * callers cache the answer themselves, so refresh changes nothing here.
	 */
	public static String fetch(String url, String key, int page, int count, String extra,
			boolean refresh) {
		String separator = !url.contains("?") ? "?"
				: url.endsWith("?") || url.endsWith("&") ? "" : "&";
		return HttpHelper.get(url + separator + "sa=" + Uri.encode(key) + "&page=" + page
				+ "&count=" + count + "&extra=" + Uri.encode(extra == null ? "" : extra));
	}

	/** The cached page saved under key + page by DatabaseManager.save, or null. */
	public static String getFromDB(String key, int page, int count, String extra) {
		return DatabaseManager.getInstance().queryField("listinfo", "json", "listkey=?",
				new String[] { key + page });
	}

	/** A page of the favourites with the given show_type. */
	public static Data fetchFavorites(String showType, int page, int count)
			throws IllegalAccessException {
		Data data = new Data();
		data.list = DatabaseManager.getInstance().queryList("listitemfa", Listitem.class,
				"show_type=?", page, count, showType);
		return data;
	}

	/** Makes the readitem row of mark, its short url set to shorturl, unless it has one. */
	public static void put(String mark, String shorturl) {
		ContentValues values = new ContentValues();
		values.put("n_mark", mark);
		values.put("shorturl", shorturl);
		DatabaseManager.getInstance().getWritableDatabase().insertWithOnConflict("readitem", null,
				values, SQLiteDatabase.CONFLICT_IGNORE);
	}

	/** Sets column to value in the row of table keyed n_mark, creating the row when missing. */
	public static void update(String table, String mark, String column, String value) {
		DatabaseManager db = DatabaseManager.getInstance();
		ContentValues values = new ContentValues();
		values.put(column, value);
		if (db.update(table, "n_mark=?", new String[] { mark }, values) == 0) {
			values.put("n_mark", mark);
			db.getWritableDatabase().insert(table, null, values);
		}
	}
}
