/*
 * Builds a paged article list on LoadMoreListFragment. loadData adds the category to the request
 * URL, and parseData turns the JSON reply into a Data with list rows plus an optional header. The
 * adapter hooks getView, getHeaderView and getFooterView then render that Data. initViews must run
 * before rows are drawn, because fillItemView applies the headerParams and lineParams built there
 * from the stored phone width. A tap copies every adapter row into an intent and opens the article
 * screen at the tapped row's index.
 */
package com.ellavel.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.exception.ServerException;
import com.ellavel.basefragment.BaseFragment;
import com.ellavel.basefragment.LoadMoreListFragment;
import com.ellavel.dao.ApiConfig;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.AdType;
import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;
import com.utils.PerfHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List fragment for article rows with an optional headline or slideshow header. A category
 * starting with "FAV_TAG" marks favourites mode: visited titles are not greyed and long-press is
 * enabled.
 */
public class ZLSinglerListFragment extends LoadMoreListFragment {

	/**
	 * Its height is screen width × 174/640 and it is applied to every row's container, not only
	 * the header; a 720 px width gives 195 px.
	 */
	RelativeLayout.LayoutParams headerParams;
	LinearLayout.LayoutParams iconParams, fullWidthParams;
	View emptyView;

	public static BaseFragment newInstance(String tag, String url) {
		ZLSinglerListFragment fragment = new ZLSinglerListFragment();
		fragment.initParams(tag, url);
		return fragment;
	}

	@Override
	public View getView(View convertView, AdType item, int position) {
		return fillItemView(convertView, (Listitem) item, position);
	}

	public View fillItemView(View convertView, Listitem item, int position) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cpm_list_item, null);
		}
		
		TextView title = (TextView) convertView.findViewById(R.id.item_title);
		TextView u_date = (TextView) convertView.findViewById(R.id.item_date);
		TextView des = (TextView) convertView.findViewById(R.id.des_tv);
		TextView sourTv = (TextView) convertView.findViewById(R.id.sour_tv);
		TextView authorTv = (TextView) convertView.findViewById(R.id.author_tv);
		TextView nowTv = (TextView) convertView.findViewById(R.id.diyu_tv);

		LinearLayout item_container = (LinearLayout) convertView
				.findViewById(R.id.item_container);
		item_container.setLayoutParams(headerParams);
		// Counts readitem rows marked read for this n_mark; quotes are doubled first, so a mark
		// like a'b stays inside the literal as a''b.
		long num = DatabaseManager.getInstance().count("readitem", "n_mark='" + escapeSqlLiteral(item.n_mark) + "' and read='true'");
		if (num > 0 && !category.startsWith("FAV_TAG"))
			title.setTextColor(context.getResources().getColor(R.color.title_text_visited));
		else
			title.setTextColor(Color.BLACK);

		authorTv.setText(item.author);
		nowTv.setText(item.other);
		title.setText(item.title);
		u_date.setText(item.u_date);
		des.setText(item.des);
		sourTv.setText("来源: " + item.author);
		convertView.findViewById(R.id.line).setLayoutParams(lineParams);

		ImageView icon = (ImageView) convertView.findViewById(R.id.icon_tv);
		// Icon paths of 10 characters or fewer count as no icon. The drawable is cleared so a
		// recycled row does not keep the previous row's image.
		if (item.icon != null && item.icon.length() > 10) {
			ShareApplication.imageLoader.loadImage(ApiConfig.baseUrl + item.icon, icon);
			icon.setVisibility(View.VISIBLE);
		} else {
			icon.setImageDrawable(null);
			icon.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Null passes through, and concatenating it gives the condition n_mark='null'.
	 */
	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public View getHeaderView(AdType item) {
		return createHeaderView((Listitem) item);
	}

	/**
	 * A fresh header view is inflated on each call, and the image takes the full width at the
	 * 174/640 height from initViews.
	 */
	public View createHeaderView(Listitem item) {
		View v = LayoutInflater.from(context).inflate(
				R.layout.header_channel, null);
		TextView title = (TextView) v
				.findViewById(R.id.txtTitle);
		ImageView icon = (ImageView) v
				.findViewById(R.id.imgThumb);
		icon.setLayoutParams(fullWidthParams);
		ShareApplication.imageLoader
				.loadImage(ApiConfig.baseUrl + item.icon, icon);
		title.setText(item.title);
		return v;
	}

	@Override
	public View getFooterView(Object obj, int position) {
		return emptyView;
	}

	@Override
	public Data parseData(String result) throws JSONException {
		Data data = new Data();
		JSONObject json = new JSONObject(result);
		// Only an explicit code of 0 is an error, carrying msg; a reply without code is parsed
		// normally.
		if (json.has("code") && json.getInt("code") == 0) {
			throw new ServerException(json.getString("msg"));
		}
		// list is required and read before head, so a reply without it throws JSONException and no
		// header is kept.
		JSONArray list = json.getJSONArray("list");
		if (json.has("head")) {
			// Header errors are only printed, so the list rows still load. data.obj is assigned
			// only after a head entry parses fully, so a bad head leaves it unset.
			try {
				JSONArray head = json.getJSONArray("head");
				// Exactly one entry gives a single item with headtype 0; any other count,
				// including an empty array, gives a list with headtype 2.
				if (head.length() == 1) { // 只有一个头条 则头条方式显示
					JSONObject o = head.getJSONObject(0);
					Listitem item = new Listitem();
					item.nid = o.getString("id");
					item.title = o.getString("title");
					item.des = o.getString("des");
					item.icon = o.getString("icon");
					item.setMarkToNid();
					item.ishead = "true";
					data.obj = item;
					data.headtype = 0;
				} else { // 多个头条 则幻灯片方式显示
					int hlen = head.length();
					List<Listitem> featured = new ArrayList<Listitem>();
					for (int j = 0; j < hlen; j++) {
						JSONObject o = head.getJSONObject(j);
						Listitem featuritem = new Listitem();
						featuritem.nid = o.getString("id");
						featuritem.title = o.getString("title");
						featuritem.des = o.getString("des");
						featuritem.icon = o.getString("icon");
						featuritem.ishead = "true";
						featuritem.setMarkToNid();
						featured.add(featuritem);
					}
					data.obj = featured;
					data.headtype = 2;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		int lens = list.length();
		// id and title sit outside the try, so a row missing either aborts the whole parse. A
		// missing icon skips author, which stays unset.
		for (int i = 0; i < lens; i++) {
			Listitem item = new Listitem();
			JSONObject o = list.getJSONObject(i);
			item.nid = o.getString("id");
			item.title = o.getString("title");
			try {
				if (o.has("des")) {
					item.des = o.getString("des");
				}
				if (o.has("intro")) {
					item.other = o.getString("intro");
				}
				if (o.has("addtate")) {
					item.u_date = o.getString("addtate");
				}

				item.icon = o.getString("icon");
				item.author = o.getString("author");
			} catch (Exception e) {
			}
			// The mark is set even when optional fields failed, so every row gets an n_mark for
			// the read lookup.
			item.setMarkToNid();

			data.list.add(item);
		}
		return data;
	}

	@Override
	public Data loadData(String url, String timetag, int page, int per_page,
			boolean show, String id) throws IllegalAccessException,
			InstantiationException, ParseException, JSONException {
		// Given a url ending in "cat=" and category "news", the request url ends in "cat=news&".
		url = url + category + "&";
		return super.loadData(url, timetag, page, per_page, show, id);
	}

	@Override
	public boolean handleItemClick(AdType item, int position) {
		return openDetail((Listitem) item, position);
	}

	/**
	 * Nothing starts when the adapter is empty, yet true is still returned, so the click always
	 * counts as handled.
	 */
	public boolean openDetail(Listitem item, int position) {
		ArrayList<Listitem> m_list = new ArrayList<Listitem>();
		if (this.adapter != null && this.adapter.items.size() > 0) {
			m_list.addAll(this.adapter.items);
			Intent intent = new Intent();
			intent.setAction(context.getResources().getString(
					R.string.act_article_action));
			intent.putExtra("item", item);
			intent.putExtra("items", m_list);
			// 计算在缓存列表中的位置。
			position = position - listView.getHeaderViewsCount() + 1;
			// With the line above, this only subtracts the header count: with one header, list
			// position 3 becomes index 2 in items.
			position = position - 1;
			intent.putExtra("position", position);
			startActivity(intent);
		}
		return true;
	}

	@Override
	public void initViews() {
		super.initViews();

		int headerheight = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 116/ 480;
		int headerheight2 = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 174/ 640;
		headerParams = new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						headerheight2);
		fullWidthParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, headerheight2);

		// ww is screen width × 174/640, so a 480 px width gives 130 px, and it becomes the width
		// of each row's line view.
		int ww = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 174/ 640;
		int hh = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 174/ 640;

		lineParams = new LinearLayout.LayoutParams(
				ww, LinearLayout.LayoutParams.FILL_PARENT);

		// Dividers are removed so the grey list background shows between rows.
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setBackgroundColor(Color.parseColor("#E8E8E8"));
	}

	@Override
	public void initListeners() {
		super.initListeners();
		listView.setOnItemClickListener(new SinglerListItemClickListener(this));
		if (category.startsWith("FAV_TAG"))
			listView.setOnItemLongClickListener(new SinglerListItemLongClickListener(
					this));
		// Set after super.initListeners, so this replaces any handler assigned there.
		handler = new ZLSinglerListHandler(this);
	}
	
	

}
