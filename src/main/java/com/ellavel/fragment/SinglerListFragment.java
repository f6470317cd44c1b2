/*
 * Shows a list of article items using one of two row layouts, chosen by whether category is
 * "yuanzhuo". parseData maps the server's JSON list into Listitem records. It keeps the "sign"
 * object both as raw text in other3, which bindListItem later reads back to draw flag badges, and
 * as a sugfrom code. loadData either fetches a page through DataFetcher, parses it and stores the
 * raw JSON in the database, or in favourites mode reads stored favourites of the matching
 * show_type. initViews sizes images from the screen width into layout-param fields that
 * bindListItem and createBannerView apply. onItemClicked opens the article screen with either the
 * single favourite or the whole loaded list.
 */
package com.ellavel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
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
import com.ellavel.share.DataFetcher;
import com.utils.PerfHelper;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plain list. category "yuanzhuo" selects one row layout and image sizing, and every other
 * type selects the other.
 */
public class SinglerListFragment extends LoadMoreListFragment {

	public static BaseFragment newInstance(String title, String content_url) {
		SinglerListFragment contentFragment = new SinglerListFragment();
		contentFragment.initParams(title, content_url);
		return contentFragment;
	}

	@Override
	public View getView(View convertView, AdType listitem, int position) {
		return bindListItem(convertView, (Listitem) listitem,
				position);
	}

	public View bindListItem(View convertView, Listitem listitem, int position) {
		// category is checked on every bind, and the layout params used by each branch are only
		// created in the matching branch of initViews.
		if ("yuanzhuo".equals(category)) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.roundtable_list_item, null);
			}
			TextView title = (TextView) convertView.findViewById(R.id.listitem_title);

			TextView date = (TextView) convertView.findViewById(R.id.listitem_date);

			TextView des = (TextView) convertView.findViewById(R.id.listitem_des);

			TextView otherText = (TextView) convertView.findViewById(R.id.listitem_other);

			View headerLayout = convertView.findViewById(R.id.item_header);
			// Header height equals the thumbnail size that initViews derives from 128/640 of the
			// screen width.
			headerLayout.setLayoutParams(headerLayoutParams);

			// An item counts as read when readitem holds its n_mark with read='true'. Favourites
			// never use the visited colour.
			boolean bz = DatabaseManager.getInstance().count("readitem",
					"n_mark='" + listitem.n_mark + "' and read='true'") > 0;
			if (bz && !category.startsWith("FAV_TAG")) {
				title.setTextColor(context.getResources().getColor(
						R.color.title_text_visited));
			} else {
				title.setTextColor(Color.BLACK);
			}
			title.setText(listitem.title);
			LinearLayout flagContainer = (LinearLayout) convertView
					.findViewById(R.id.listitem_flags);
			// Cleared before parsing because convertView may be a recycled row that still shows
			// the previous item's flags.
			flagContainer.removeAllViews();
			date.setText("");
			try {
				// One try covers both date and flags, so an unparsable u_date also leaves the flag
				// row empty (and the date blank).
				Date dt = new Date(Long.parseLong(listitem.u_date) * 1000);
				date.setText(dateFormat.format(dt));

				// other3 holds the "sign" JSON text. Each of special, vote, mp3 or video whose
				// value is the string "1" adds one badge, in the keys iterator's order. For
				// example, {"video":"1","vote":"0"} adds only the video icon.
				JSONObject js = new JSONObject(listitem.other3);
				Iterator it = js.keys();
				do {
					String key = it.next().toString();
					if ("special".equals(key)
							&& "1".equals(js.getString("special"))) {
						TextView tv = new TextView(context);
						tv.setBackgroundResource(R.drawable.flag_text_bg);
						tv.setText("专题");
						tv.setGravity(Gravity.CENTER);
						tv.setPadding(0, 0, 8, 0);
						flagContainer.addView(tv);
					} else if ("vote".equals(key)
							&& "1".equals(js.getString("vote"))) {
						TextView tv = new TextView(context);
						tv.setBackgroundResource(R.drawable.flag_text_bg);
						tv.setText("投票");
						tv.setGravity(Gravity.CENTER);
						tv.setPadding(0, 0, 8, 0);
						flagContainer.addView(tv);
					} else if ("mp3".equals(key)
							&& "1".equals(js.getString("mp3"))) {
						ImageView iv = new ImageView(context);
						iv.setImageResource(R.drawable.flag_mp3);
						iv.setPadding(0, 0, 8, 0);
						flagContainer.addView(iv);
					} else if ("video".equals(key)
							&& "1".equals(js.getString("video"))) {
						ImageView iv = new ImageView(context);
						iv.setImageResource(R.drawable.flag_video);
						iv.setPadding(0, 0, 8, 0);
						flagContainer.addView(iv);
					}
				} while (it.hasNext());

			} catch (Exception e) {
				e.printStackTrace();
			}
			des.setText(listitem.des);
			// other holds the comment count from parseData, shown with a " 评论" suffix.
			otherText.setText(listitem.other + " 评论");
			ImageView img = (ImageView) convertView.findViewById(R.id.listitem_icon);
			img.setLayoutParams(thumbLayoutParams);
			// An icon string of 10 characters or fewer counts as absent. The image is then cleared
			// and hidden so a recycled row shows no stale picture.
			if (listitem.icon != null && listitem.icon.length() > 10) {
				ShareApplication.imageLoader.loadImage(ApiConfig.picUrl
						+ listitem.icon, img);
				img.setVisibility(View.VISIBLE);
			} else {
				img.setImageDrawable(null);
				img.setVisibility(View.GONE);
			}
		} else {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.channel_list_item, null);
			}
			TextView title = (TextView) convertView.findViewById(R.id.listitem_title);

			TextView date = (TextView) convertView.findViewById(R.id.listitem_date);

			TextView des = (TextView) convertView.findViewById(R.id.listitem_des);

			TextView otherText = (TextView) convertView.findViewById(R.id.listitem_other);
			TextView month = (TextView) convertView.findViewById(R.id.listitem_month);
			boolean bz = DatabaseManager.getInstance().count("readitem",
					"n_mark='" + listitem.n_mark + "' and read='true'") > 0;
			if (bz && !category.startsWith("FAV_TAG")) {
				title.setTextColor(context.getResources().getColor(
						R.color.title_text_visited));
			} else {
				title.setTextColor(Color.BLACK);
			}
			title.setText(listitem.title);
			LinearLayout flagContainer = (LinearLayout) convertView
					.findViewById(R.id.listitem_flags);
			flagContainer.removeAllViews();
			date.setText("");
			month.setText("");
			try {
				Date dt = new Date(Long.parseLong(listitem.u_date) * 1000);
				// Shows the day and the upper-cased English month abbreviation. For example, a
				// date in March gives "MAR" with its two-digit day.
				date.setText(dayFormat.format(dt));
				month.setText(monthFormat.format(dt).toUpperCase());
				JSONObject js = new JSONObject(listitem.other3);
				Iterator it = js.keys();
				do {
					String key = it.next().toString();
					if ("special".equals(key)
							&& "1".equals(js.getString("special"))) {
						TextView tv = new TextView(context);
						tv.setBackgroundResource(R.drawable.flag_text_bg);
						tv.setText("专题");
						tv.setGravity(Gravity.CENTER);
						flagContainer.addView(tv);
					} else if ("vote".equals(key)
							&& "1".equals(js.getString("vote"))) {
						TextView tv = new TextView(context);
						tv.setBackgroundResource(R.drawable.flag_text_bg);
						tv.setText("投票");
						tv.setGravity(Gravity.CENTER);
						flagContainer.addView(tv);
					} else if ("mp3".equals(key)
							&& "1".equals(js.getString("mp3"))) {
						ImageView iv = new ImageView(context);
						iv.setImageResource(R.drawable.flag_mp3);
						flagContainer.addView(iv);
					} else if ("video".equals(key)
							&& "1".equals(js.getString("video"))) {
						ImageView iv = new ImageView(context);
						iv.setImageResource(R.drawable.flag_video);
						flagContainer.addView(iv);
					}
				} while (it.hasNext());
			} catch (Exception e) {
				e.printStackTrace();
			}
			des.setText(listitem.des);
			View captionLayout = convertView.findViewById(R.id.listitem_caption);
			ImageView img = (ImageView) convertView.findViewById(R.id.listitem_icon);
			img.setLayoutParams(coverLayoutParams);
			// The caption is shown and hidden together with the cover image.
			if (listitem.icon != null && listitem.icon.length() > 10) {
				ShareApplication.imageLoader.loadImage(ApiConfig.picUrl
						+ listitem.icon, img);
				img.setVisibility(View.VISIBLE);
				captionLayout.setVisibility(View.VISIBLE);
			} else {
				img.setImageDrawable(null);
				img.setVisibility(View.GONE);
				captionLayout.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * SimpleDateFormat
	 */
	SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.ENGLISH);
	/**
	 * Locale.ENGLISH keeps the month abbreviation English whatever the device language. dateFormat
	 * uses the default locale.
	 */
	SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.ENGLISH);
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	public View getHeaderView(AdType listitem) {
		return createBannerView((Listitem) listitem);
	}

	public View createBannerView(Listitem listitem) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.favoritetitleitem, null);
		TextView title = (TextView) view.findViewById(R.id.head_title);
		ImageView cover = (ImageView) view
				.findViewById(R.id.head_icon);

		// Banner size comes from bannerLayoutParams, which initViews sets in both layouts.
		cover.setLayoutParams(bannerLayoutParams);
		ShareApplication.imageLoader.loadImage(ApiConfig.picUrl + listitem.icon, cover);
		title.setText(listitem.title);
		return view;
	}

	@Override
	public View getFooterView(Object adv, int position) {
		return emptyView;
	}

	/**
	 * 获取json数据
	 * 
	 * @param jsonstr
	 * @return Data
	 * @throws JSONException
	 */
	@Override
	public Data parseData(String jsonstr) throws JSONException {
		Data data = new Data();
		JSONObject dramaObject = new JSONObject(jsonstr);
		// A "code" of 0 is the server's error signal, and its "msg" becomes a ServerException.
		if (dramaObject.has("code")
				&& (0 == dramaObject.getInt("code"))) {
			throw new ServerException(dramaObject.getString("msg"));
		}
		JSONArray ja = dramaObject.getJSONArray("list");
		int len = ja.length();
		for (int i = 0; i < len; i++) {
			Listitem item = new Listitem();
			JSONObject tmpdramaObject = ja.getJSONObject(i);
			item.nid = tmpdramaObject.getString("id");
			item.title = tmpdramaObject.getString("title");
			try {
				if (tmpdramaObject.has("des"))
					item.des = tmpdramaObject.getString("des");
				if (tmpdramaObject.has("creation_time"))
					item.u_date = tmpdramaObject.getString("creation_time");
				// "icon", "sign" and "comment_count" are read in order inside the try. If one is
				// missing, everything after it is skipped, including sugfrom. "sign" is read once
				// as text for other3 and once as an object for the checks below.
				item.icon = tmpdramaObject.getString("icon");
				item.other3 = tmpdramaObject.getString("sign");
				JSONObject sign = tmpdramaObject.getJSONObject("sign");
				item.other = tmpdramaObject.getString("comment_count");
				// Picks the first match in priority order: pic gives 1, special gives 2, vote
				// gives 3, and anything else gives 0. For example, {"pic":"1","vote":"1"} gives 1.
				// Values must be the string "1", because a JSON number 1 is not equal to it.
				if (sign.has("pic") && "1".equals(sign.get("pic"))) {
					item.sugfrom = 1;
				} else if (sign.has("special")
						&& "1".equals(sign.get("special"))) {
					item.sugfrom = 2;
				} else if (sign.has("vote") && "1".equals(sign.get("vote"))) {
					item.sugfrom = 3;
				} else {
					item.sugfrom = 0;
				}
			} catch (Exception e) {
			}
			item.setMarkToNid();
			data.list.add(item);
		}
		return data;
	}

	/**
	 * 获取内容并解析json
	 * 
	 * @return Data
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws JSONException
	 */
	@Override
	public Data loadData(String apiurl, String sendhead,
			int page, int count, boolean refresh, String max_id)
			throws IllegalAccessException, InstantiationException, JSONException {
		// max_id is appended to the url and is also passed separately to DataFetcher.
		apiurl += max_id;
		Data data;
		String tmpstr = "";
		if (sendhead.startsWith("FAV_TAG")) {
			// The favourites show_type is sendhead without its prefix, so "FAV_TAGnews" selects
			// show_type='news'. Rows tagged sa='shipin' are excluded here.
			ArrayList<Listitem> favList = DatabaseManager
					.getInstance().queryList(
							"listitemfa",
							Listitem.class,
							"show_type='"
									+ sendhead.replace("FAV_TAG", "")
									+ "' and sa<>'shipin'", page, 1000);
			data = new Data();
			if (favList != null) {
				data.list = favList;
				// Reversed in place so the most recently stored favourite is first.
				Collections.reverse(data.list);
			}
		} else {
			tmpstr = DataFetcher.fetch(apiurl, sendhead, page,
					count, max_id, refresh);
			data = parseData(tmpstr);
			// Only non-empty results are cached. A refresh first deletes every cached page of
			// this sendhead. Pages are then stored under sendhead plus page, e.g. "news2".
			if (data != null && data.list != null && data.list.size() > 0) {
				if (refresh) {
					DatabaseManager.getInstance().delete("listinfo",
							"listtype=?", new String[] { sendhead });
				}
				DatabaseManager.getInstance().save(sendhead + page,
						tmpstr, sendhead);

			}
		}
		return data;
	}

	@Override
	public boolean handleItemClick(AdType listitem, int position) {
		return onItemClicked((Listitem) listitem, position);
	}

	public boolean onItemClicked(Listitem listitem, int position) {
		ArrayList<Listitem> list = new ArrayList<Listitem>();
		// In favourites the detail screen gets only the tapped item, with position passed as the
		// String "0". Otherwise it gets every loaded item and an int position.
		if (category.startsWith("FAV_TAG")) {
			if (adapter != null && adapter.items.size() > 0) {
				list.add(listitem);
				Intent intent = new Intent();
				intent.setAction(context.getResources()
						.getString(R.string.article_action));
				intent.putExtra("item", listitem);
				intent.putExtra("items", list);
				intent.putExtra("position", "0");
				startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.page_enter,
						R.anim.page_exit);
			}
		} else {
			if (adapter != null
					&& adapter.items.size() > 0) {
				list.addAll(adapter.items);
				Intent intent = new Intent();
				intent.setAction(context.getResources()
						.getString(R.string.article_action));
				intent.putExtra("item", listitem);
				intent.putExtra("items", list);
				// The +1 and -1 cancel out, so position is the list position minus the header
				// count. For example, with one header, a tap at 3 gives 2.
				intent.putExtra(
						"position",
						position
								- listView.getHeaderViewsCount()
								+ 1 - 1);
				startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.page_enter,
						R.anim.page_exit);
			}
		}
		// Returns true even when the adapter is empty and no screen is opened.
		return true;
	}

	RelativeLayout.LayoutParams thumbLayoutParams;
	LinearLayout.LayoutParams headerLayoutParams;
	LinearLayout.LayoutParams bannerLayoutParams;
	RelativeLayout.LayoutParams coverLayoutParams;
	View emptyView;

	@Override
	public void initViews() {
		super.initViews();
		// The banner uses a 480 basis: 459/480 wide and 300/480 high. For example, 720 px gives
		// 688 x 450 after integer division.
		int height = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 300 / 480;
		int width = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 459 / 480;
		bannerLayoutParams = new LinearLayout.LayoutParams(width, height);
		bannerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

		// The cover spans the full width and is 300/640 of it high, so 720 px gives 720 x 337.
		width = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 640 / 640;
		height = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 300 / 640;
		if ("yuanzhuo".equals(category)) {
			// The thumbnail is a square of 128/640 of the width plus 2, so 720 px gives 146. The
			// divider height is 10/480 of the width, which is 15 at 720 px.
			int size = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 128 / 640;
			thumbLayoutParams = new RelativeLayout.LayoutParams(size + 2,
					size + 2);
			thumbLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			thumbLayoutParams.topMargin = 3;

			listView.setDivider(null);

			headerLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, size);
			headerLayoutParams.setMargins(10, 0, 0, 0);
			listView.setDividerHeight(PerfHelper.getIntData(PerfHelper.P_PHONE_W)
					* 10 / 480);
			listView.setBackgroundColor(Color.parseColor("#E8E8E8"));
		} else {
			coverLayoutParams = new RelativeLayout.LayoutParams(width, height);

			listView.setDivider(getResources().getDrawable(R.drawable.list_divider));
			listView.setDividerHeight(1);
		}
	}

	@Override
	public void initListeners() {
		super.initListeners();
		if (category.startsWith("FAV_TAG")) {
			// Long-press handling is attached only in favourites mode.
			listView.setOnItemLongClickListener(new SinglerListLongClickListener(this));
		}
		// Assigned after super.initListeners(), so this handler is the one in place when the
		// method returns.
		handler = new SinglerListMessageHandler(this);
	}

	/**
	 * A separate handler from the inherited handler field that initListeners replaces.
	 */
	Handler uiHandler = new SinglerListHandler(this);

	int pageIndex = 0;
}
