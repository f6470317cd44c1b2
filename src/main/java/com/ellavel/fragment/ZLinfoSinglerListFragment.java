/*
 * Shows a paged info list whose rows carry a comment count, a formatted date, tag badges and a
 * delete icon. parseData reads the server JSON into rows and an optional header. When timetag
 * starts with FAV_TAG, loadData reads favourites from the local listitemfa table instead of the
 * network. The stored flag fav_edit_state ties rendering and taps together: while it is set, rows
 * show the delete icon wired to deleteListen and taps do not open the detail screen. onCreateView
 * attaches a global-layout listener, and setupEditButton wires the activity's button_download view
 * to an InfoListEditToggleListener.
 */
package com.ellavel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZLinfoSinglerListFragment extends LoadMoreListFragment {

	LinearLayout.LayoutParams iconParams, fullWidthParams;
	View emptyView;

	/**
	 * Renders the epoch-second values held in u_date as year-month-day.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * One listener instance serves every row. Each delete icon is tagged with its row's Listitem
	 * before the listener is attached.
	 */
	public View.OnClickListener deleteListen = new InfoListDeleteClickListener(this);

	public static BaseFragment newInstance(String tag, String url) {
		ZLinfoSinglerListFragment fragment = new ZLinfoSinglerListFragment();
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
					R.layout.cpm_info_list_item, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.item_title);
		TextView u_date = (TextView) convertView.findViewById(R.id.item_date);
		TextView des = (TextView) convertView.findViewById(R.id.des_tv);
		TextView sourTv = (TextView) convertView.findViewById(R.id.sour_tv);

		LinearLayout container = (LinearLayout) convertView
				.findViewById(R.id.item_container);

		// Quotes in n_mark are doubled before being placed in the literal, as in the other list
		// fragment.
		long num = DatabaseManager.getInstance().count("readitem",
				"n_mark='" + escapeSqlLiteral(item.n_mark) + "' and read='true'");
		if (num > 0 && !category.startsWith("FAV_TAG"))
			title.setTextColor(context.getResources().getColor(
					R.color.title_text_visited));
		else
			title.setTextColor(Color.BLACK);
		title.setText(item.title);
		u_date.setText(item.u_date);
		des.setText(item.des);
		// other1 holds comment_count as text; if it never got set, the label reads "null评论".
		sourTv.setText(item.other1 + "评论");
		try {
			// u_date is taken as seconds and scaled to milliseconds. A non-numeric value throws
			// here and is ignored, so the raw text set above stays.
			Long pubtime = Long.parseLong(item.u_date);
			u_date.setText(format.format(pubtime * 1000));
		} catch (Exception e) {
		}
		ImageView edtiImg = (ImageView) convertView.findViewById(R.id.delete_i);
		// The tag is reset on every bind, so a recycled row's icon refers to its current item.
		edtiImg.setTag(item);
		if (PerfHelper.getBooleanData("fav_edit_state")) {
			edtiImg.setOnClickListener(deleteListen);
			edtiImg.setVisibility(View.VISIBLE);
		} else {
			edtiImg.setVisibility(View.GONE);
		}

		LinearLayout tag = (LinearLayout) convertView
				.findViewById(R.id.tag_container);
		// Badges from the view's previous use are cleared before this row's are added.
		tag.removeAllViews();
		try {
			// other3 holds the sign object as text. A missing or malformed value throws and is
			// printed, leaving the row without badges.
			JSONObject jtag = new JSONObject(item.other3);
			Iterator<String> ite = jtag.keys();
			// Badges appear in key iteration order; a key only adds a badge when its value is "1",
			// and unknown keys add nothing.
			while (ite.hasNext()) {
				String key = ite.next().toString();
				if ("special".equals(key) && "1".equals(jtag.getString(key))) {
					TextView tx = new TextView(context);
					tx.setBackgroundResource(R.drawable.tag_back);
					tx.setText("专题");
					tx.setGravity(Gravity.CENTER);
					tx.setPadding(0, 0, 8, 0);
					tag.addView(tx);
				} else if ("vote".equals(key) && "1".equals(jtag.getString(key))) {
					TextView tx = new TextView(context);
					tx.setBackgroundResource(R.drawable.tag_back);
					tx.setText("投票");
					tx.setGravity(Gravity.CENTER);
					tx.setPadding(0, 0, 8, 0);
					tag.addView(tx);
				} else if ("mp3".equals(key) && "1".equals(jtag.getString(key))) {
					ImageView tx = new ImageView(context);
					tx.setImageResource(R.drawable.source_mp3_icon);
					tx.setPadding(0, 0, 8, 0);
					tag.addView(tx);
				} else if ("video".equals(key) && "1".equals(jtag.getString(key))) {
					ImageView tx = new ImageView(context);
					tx.setImageResource(R.drawable.source_player_icon);
					tx.setPadding(0, 0, 8, 0);
					tag.addView(tx);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public View getHeaderView(AdType item) {
		return createHeaderView((Listitem) item);
	}

	public View createHeaderView(Listitem item) {
		View v = LayoutInflater.from(context).inflate(R.layout.header_channel, null);
		TextView title = (TextView) v.findViewById(R.id.txtTitle);
		ImageView icon = (ImageView) v.findViewById(R.id.imgThumb);
		icon.setLayoutParams(fullWidthParams);
		ShareApplication.imageLoader.loadImage(ApiConfig.baseUrl + item.icon, icon);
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
		// An explicit code of 0 is an error; parsing follows the other list fragment, differing
		// only in the row fields.
		if (json.has("code") && json.getInt("code") == 0) {
			throw new ServerException(json.getString("msg"));
		}
		JSONArray list = json.getJSONArray("list");
		if (json.has("head")) {
			try {
				JSONArray head = json.getJSONArray("head");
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
		for (int i = 0; i < lens; i++) {
			Listitem item = new Listitem();
			JSONObject o = list.getJSONObject(i);
			item.nid = o.getString("id");
			item.title = o.getString("title");
			try {
				if (o.has("des")) {
					item.des = o.getString("des");
				}
				if (o.has("creation_time")) {
					item.u_date = o.getString("creation_time");
				}
				item.icon = o.getString("icon");
				// sign is kept as text in other3 for fillItemView's badges, and is read again
				// below as an object for sugfrom.
				item.other3 = o.getString("sign");
				item.other1 = o.getString("comment_count");
				JSONObject jo = o.getJSONObject("sign");
				// The checks run in the order pic, special, vote. Since "1".equals only matches
				// the string "1", a numeric 1 falls through to 0.
				if (jo.has("pic") && "1".equals(jo.get("pic"))) {
					item.sugfrom = 1;
				} else if (jo.has("special")
						&& "1".equals(jo.get("special"))) {
					item.sugfrom = 2;
				} else if (jo.has("vote") && "1".equals(jo.get("vote"))) {
					item.sugfrom = 3;
				} else {
					item.sugfrom = 0;
				}
			} catch (Exception e) {
				// A failure stops the remaining fields, so a row without icon keeps other3, other1
				// and sugfrom unset but is still added.
				e.printStackTrace();
			}
			item.setMarkToNid();

			data.list.add(item);
		}
		return data;
	}

	@Override
	public Data loadData(String url, String timetag, int page, int per_page,
			boolean show, String id) throws IllegalAccessException,
			InstantiationException, ParseException, JSONException {
		// The category is appended with no separator.
		url = url + category + "";
		Data data = null;
		// The rest of timetag after FAV_TAG is the show_type: "FAV_TAGnews" queries
		// show_type='news' rows whose sa is not 'shipin', up to 1000 per page. A null result
		// leaves Data's own list.
		if (timetag.startsWith("FAV_TAG")) {
			ArrayList included = DatabaseManager.getInstance()
					.queryList("listitemfa", Listitem.class,
							"show_type='" + escapeSqlLiteral(timetag.replace("FAV_TAG", ""))
									+ "' and sa<>'shipin'", page, 1000);
			data = new Data();
			// 接收返回的数据集合。
			if (included != null) {
				data.list = included;
			}
		} else {
			data = super.loadData(url, timetag, page, per_page, show, id);
		}
		return data;
	}

	@Override
	public boolean handleItemClick(AdType item, int position) {
		return openDetail((Listitem) item, position);
	}

	public boolean openDetail(Listitem item, int position) {
		// In edit mode taps are ignored, but true is still returned.
		if (!PerfHelper.getBooleanData("fav_edit_state")) {
			ArrayList<Listitem> m_list = new ArrayList<Listitem>();
			if (this.adapter != null && this.adapter.items.size() > 0) {
				m_list.addAll(this.adapter.items);
				Intent intent = new Intent();
				intent.setAction(context.getResources().getString(
						R.string.act_info_article_action));
				intent.putExtra("item", item);
				intent.putExtra("items", m_list);
				// 计算在缓存列表中的位置。
				position = position - listView.getHeaderViewsCount() + 1;
				// 记录数据行号。
				position = position - 1;
				intent.putExtra("position", position);
				startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.hold,
						R.anim.push_left_out);
			}
		}
		return true;
	}

	@Override
	public void initViews() {
		super.initViews();

		// The header image is full width and screen width × 174/640 tall, so a 640 px width gives
		// 174 px.
		int headerheight2 = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 174
				/ 640;
		fullWidthParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, headerheight2);

		int ww = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 174 / 640;
		lineParams = new LinearLayout.LayoutParams(ww,
				LinearLayout.LayoutParams.FILL_PARENT);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setBackgroundColor(Color.parseColor("#E8E8E8"));
	}

	@Override
	public void initListeners() {
		super.initListeners();
		if (category.startsWith("FAV_TAG"))
			listView.setOnItemLongClickListener(new InfoListItemLongClickListener(this));
		// Set after super.initListeners, so it replaces any handler assigned there.
		handler = new InfoListHandler(this);
	}

	public void setupEditButton() {
		// context must be a FragmentActivity. When the activity has no button_download view, no
		// toggle is wired.
		ImageView editImageView = (ImageView) ((FragmentActivity) context)
				.findViewById(R.id.button_download);
		if (editImageView != null) {
			editImageView.setOnClickListener(new InfoListEditToggleListener(
					this, editImageView));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// A new layout listener is added on each onCreateView, and it gets this fragment and the
		// new root view.
		view.getViewTreeObserver().addOnGlobalLayoutListener(
				new InfoListGlobalLayoutListener(this, view));
		return view;
	}

}
