/*
 * Shows a ranked list of article titles. loadData builds the rank URL and hands it to the base
 * loader, and parseData turns the JSON "list" into Listitems numbered by position. bindRankItem
 * draws a rank badge for each row and greys titles already marked read in the readitem table. A
 * click opens the ranking article screen with the whole adapter list and the adjusted position.
 * Categories starting with FAV_TAG also get a long-click listener.
 */
package com.ellavel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.basefragment.BaseFragment;
import com.ellavel.basefragment.LoadMoreListFragment;
import com.ellavel.dao.ApiConfig;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.AdType;
import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;
import com.ellavel.exception.ServerException;
import com.utils.PerfHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YdphbListFragment extends LoadMoreListFragment {
	SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.ENGLISH);
	SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", Locale.ENGLISH);

	public static BaseFragment newInstance(String title, String type) {
		YdphbListFragment newFragment = new YdphbListFragment();
		newFragment.initParams(title, type);
		return newFragment;
	}

	@Override
	public void initViews() {
		super.initViews();
		// Image height is 300/640 of the stored phone width, so a width of 720 gives 720 by 337
		// after integer division.
		int height = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 300 / 480;
		int width = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 640 / 640;
		int h = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 300 / 640;
		itemParams = new LinearLayout.LayoutParams(width, h);
		// Dividers are removed so rank rows sit flush.
		listView.setDivider(null);
		listView.setDividerHeight(0);
		showHeader = false;
	}

	@Override
	public void initListeners() {
		super.initListeners();
		if (category.startsWith("FAV_TAG")) {
			listView.setOnItemLongClickListener(new YdphbLongClickListener(this));
		}
		// The message handler is replaced for every category, not just favourites.
		handler = new YdphbMessageHandler(this);
	}

	@Override
	public Data parseData(String html) throws JSONException {
		Data data = new Data();
		JSONObject json = new JSONObject(html);
		// A response whose "code" is 0 is raised as a ServerException with its "msg"; a response
		// with no code is parsed normally.
		if (json.has("code") && json.getInt("code") == 0) {
			throw new ServerException(json.getString("msg"));
		}
		JSONArray jsonArray = json.getJSONArray("list");
		int jsonlen = jsonArray.length();
		for (int i = 0; i < jsonlen; i++) {
			JSONObject jsonItem = jsonArray.getJSONObject(i);
			Listitem item = new Listitem();
			item.nid = jsonItem.getString("id");
			item.title = jsonItem.getString("title");
			// Rank numbers are 1-based and restart at 1 for each parsed response: index 0 gives
			// "1".
			item.other = i + 1 + "";
			item.setMarkToNid();
			data.list.add(item);
		}
		return data;
	}

	@Override
	public View getView(View convertView, AdType t, int position) {
		return bindRankItem(convertView, (Listitem) t, position);
	}

	public View bindRankItem(View convertView, Listitem item, int position) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.rank_list_item, null);
		}
		TextView tv_title = (TextView) convertView.findViewById(R.id.text);
		TextView tv_pm = (TextView) convertView.findViewById(R.id.tv_pm);
		// other must be numeric, which parseData guarantees. Ranks 1 to 3 get larger crimson
		// text.
		if (Integer.parseInt(item.other) < 4) {
			tv_pm.setTextSize(20);
			tv_pm.setTextColor(getResources().getColor(R.color.crimson));
		} else {
			tv_pm.setTextSize(16);
			tv_pm.setTextColor(getResources().getColor(R.color.gray));
		}
		// Ranks 1 to 3 show only their badge drawable, while later ranks show icon_pm4 with the
		// number drawn on it, for example "7".
		tv_pm.setText("");
		if (item.other.equals("1")) {
			tv_pm.setBackgroundResource(R.drawable.icon_pm1);
		} else if (item.other.equals("2")) {
			tv_pm.setBackgroundResource(R.drawable.icon_pm2);
		} else if (item.other.equals("3")) {
			tv_pm.setBackgroundResource(R.drawable.icon_pm3);
		} else {
			tv_pm.setBackgroundResource(R.drawable.icon_pm4);
			tv_pm.setText(item.other);
		}
		// quotes in the mark are doubled so the value stays a single SQL literal
		if (DatabaseManager.getInstance().count("readitem", "n_mark='" + String.valueOf(item.n_mark).replace("'", "''") + "'"+" and "+"read='true'") > 0
				&& !category.startsWith("FAV_TAG")) {
			tv_title.setTextColor(context.getResources().getColor(R.color.gray));
		} else {
			tv_title.setTextColor(Color.BLACK);
		}
		tv_title.setText(item.title);
		return convertView;
	}

	/**
	 * Filled in by initViews, so that must run before createItemView sizes its image.
	 */
	LinearLayout.LayoutParams itemParams;
	RelativeLayout.LayoutParams headerParams;

	@Override
	public View getHeaderView(AdType item) {
		return createItemView((Listitem) item);
	}

	/**
	 * Inflates a new view on every call and loads the image from baseUrl joined with the item's
	 * icon path.
	 */
	public View createItemView(Listitem item) {
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.imagearticle_item, null);
		TextView tv_time = (TextView) convertView.findViewById(R.id.item_text);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
		imageView.setLayoutParams(itemParams);
		String url = ApiConfig.baseUrl;
		ShareApplication.imageLoader.loadImage(url + item.icon, imageView);
		tv_time.setText(item.title);
		return convertView;
	}

	View footerView;

	/**
	 * One footer view is inflated lazily and the same instance is returned for every item and
	 * position.
	 */
	@Override
	public View getFooterView(Object item, int position) {
		if (footerView == null) {
			LayoutInflater inflater = LayoutInflater
					.from(getActivity());
			footerView = inflater.inflate(R.layout.bottomstatus, null);
		}
		return footerView;
	}

	@Override
	public Data loadData(String cache_prefix, String rank_type,
			int level, int page_size, boolean isPullDown, String cache_item)
			throws IllegalAccessException, InstantiationException,
			ParseException, JSONException {
		cache_prefix = cache_prefix + cache_item;
		// rank_type is sent as the level parameter, and the built URL is passed as the first
		// argument of the base loadData.
		String url = ApiConfig.apiUrl + "?action=rank&type=article&level=" + rank_type;
		return super.loadData(url, rank_type, level, page_size, isPullDown,
				cache_item);
	}

	@Override
	public boolean handleItemClick(AdType t, int position) {
		return onItemClick((Listitem) t, position);
	}

	/**
	 * Does nothing when the adapter is missing or empty, yet still reports the click as handled.
	 * Position is reduced by the header count (the +1 and -1 cancel), so with one header, position
	 * 3 becomes 2; the item list is copied into a new ArrayList for the intent.
	 */
	public boolean onItemClick(Listitem item, int position) {
		ArrayList items = new ArrayList();
		if (adapter != null && adapter.items.size() > 0) {
			items.addAll(adapter.items);
			Intent i = new Intent();
			i.setAction(context.getResources().getString(
					R.string.con_rank_article));
			i.putExtra("item", item);
			i.putExtra("items", items);
			i.putExtra("position", position - listView.getHeaderViewsCount() + 1 - 1);
			startActivity(i);
			((Activity) context).overridePendingTransition(R.anim.in_from_right,
					R.anim.keep_current);
		}
		return true;
	}

}
