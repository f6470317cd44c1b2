package com.ellavel.basefragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ellavel.ad.AdCallback;
import com.ellavel.dao.ApiConfig;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.AdType;
import com.ellavel.entity.Data;
import com.ellavel.share.DataFetcher;

import java.text.ParseException;
import java.util.List;

import org.json.JSONException;

/**
 * Base of the content screens: a list key and kind, paged loading of the list from the local
 * cache and the server on worker threads, and result codes posted to handler: 1001 data to show,
 * 1002 hide the loading footer, 1004 load failed (obj: the message), 1006 show the loading
 * footer, 1007 no more data, 1011 a fresh first page (rebuild).
 */
public abstract class BaseFragment extends Fragment {
	public Context context;
	public Handler handler;
	/** The list key: a part_sa, FAV_TAGn for the favourites, or an item's nid. */
	public String category = "";
	/** The list kind ("list", "zl", "fav", …), sent as the loads' extra parameter. */
	public String listType = "";
	/** The page last loaded. */
	public Data data;
	/** Index of the page last loaded, from 0. */
	public int page;
	public int pageSize = 20;
	/** A load is running. */
	public boolean loading;
	/** Every page is loaded: a next page came back empty. */
	public boolean loaded;
	/** The fragment is resumed. */
	public boolean visible;
	/** Whether a page's head items (Data.obj) are shown as the first rows. */
	public boolean showHeader = true;
	public int headType = -1;
	public Object headObj;

	/** Sets the list key and kind; newInstance calls it. */
	public void initParams(String key, String kind) {
		category = key;
		listType = kind;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment restored after its screen was made again gets its list key and kind back.
		if (savedInstanceState != null) {
			initParams(savedInstanceState.getString("category"), savedInstanceState.getString("listType"));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("category", category);
		outState.putString("listType", listType);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onResume() {
		super.onResume();
		visible = true;
	}

	@Override
	public void onPause() {
		visible = false;
		super.onPause();
	}

	/** The view of a row. */
	public abstract View getView(View convertView, AdType item, int position);

	/** The view of a head row; by default drawn like any row. */
	public View getHeaderView(AdType item) {
		return getView(null, item, 0);
	}

	/** The view shown under the list while a next page loads; null for the default one. */
	public View getFooterView(Object data, int page) {
		return null;
	}

	/** Opens a tapped row; true when handled. */
	public boolean handleItemClick(AdType item, int position) {
		return false;
	}

	/** Turns a server answer into a page; the lists that load from the server override it. */
	public Data parseData(String json) throws JSONException {
		return new Data();
	}

	/**
	 * Loads page page of list key from the server, and caches it under key + page when not
	 * empty (a refresh first drops the key's cached pages).
	 */
	public Data loadData(String url, String key, int page, int count, boolean refresh,
			String extra) throws IllegalAccessException, ParseException, JSONException {
		String json = DataFetcher.fetch(url, key, page, count, extra, refresh);
		Data result = parseData(json);
		if (result != null && result.list != null && result.list.size() > 0) {
			if (refresh) {
				DatabaseManager.getInstance().delete("listinfo", "listtype=?",
						new String[] { key });
			}
			DatabaseManager.getInstance().save(key + page, json, key);
		}
		return result;
	}

	/** The cached page page of list key, or null. */
	public Data loadLocalData(String key, int page, int count, String extra)
			throws JSONException {
		String json = DataFetcher.getFromDB(key, page, count, extra);
		return json == null ? null : parseData(json);
	}

	/** Hook for an ad loaded for this list. */
	public void onAdLoaded(AdCallback ad) {
	}

	/** Starts loading the first page: the cached copy first (1001), then the server's (1011). */
	public void loadFirstPage() {
		loading = true;
		new Thread() {
			public void run() {
				try {
					Data cached = loadLocalData(category, 0, pageSize, listType);
					if (cached != null && cached.list != null && cached.list.size() > 0) {
						page = 0;
						onDataLoaded(cached, false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				fetchData();
			}
		}.start();
	}

	/** Loads the first page from the server on the calling (worker) thread. */
	public void fetchData() {
		loading = true;
		try {
			Data fresh = loadData(listUrl(), category, 0, pageSize, true, listType);
			page = 0;
			loaded = false;
			onDataLoaded(fresh, true);
		} catch (Exception e) {
			onLoadFailed(e);
		} finally {
			loading = false;
		}
	}

	/** Starts loading the page after the last one, unless a load runs or all are loaded. */
	public void loadNextPage() {
		if (loading || loaded) {
			return;
		}
		loading = true;
		handler.sendEmptyMessage(1006);
		new Thread() {
			public void run() {
				try {
					Data next = loadData(listUrl(), category, page + 1, pageSize, false,
							listType);
					if (next == null || next.list == null || next.list.size() == 0) {
						loaded = true;
						handler.sendEmptyMessage(1007);
					} else {
						page++;
						handler.sendEmptyMessage(1002);
						onDataLoaded(next, false);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(1002);
					onLoadFailed(e);
				} finally {
					loading = false;
				}
			}
		}.start();
	}

	/** Keeps a loaded page and posts it: 1011 for a refresh, else 1001. */
	public void onDataLoaded(Data data, boolean refresh) {
		this.data = data;
		if (data != null && showHeader && page == 0) {
			processHead();
		}
		handler.sendEmptyMessage(refresh ? 1011 : 1001);
	}

	/** Puts the page's head items (headtype 0: one item, else a list) before its rows. */
	public void processHead() {
		if (data.headtype != -1) {
			headType = data.headtype;
			headObj = data.obj;
			if (data.headtype == 0) {
				data.list.add(0, data.obj);
			} else {
				data.list.addAll(0, (List) data.obj);
			}
		}
	}

	/** Posts 1004 with the failure's message. */
	public void onLoadFailed(Exception e) {
		e.printStackTrace();
		handler.sendMessage(handler.obtainMessage(1004, e.getMessage()));
	}

	private static String listUrl() {
		return ApiConfig.listUrl + "&";
	}
}
