/*
 * Shows video items as a grid of rows, each row holding up to columnCount cells. parseData turns
 * the server's JSON "list" into Listitem records, and loadData and loadLocalData group the flat
 * list into Pictorial rows through PictorialUtils before the base list fragment displays them. In
 * favourites mode (sendhead starting with "FAV_TAG") rows come from the local listitemfa table,
 * newest first, instead of the network. createPictorialView builds each row as a horizontal
 * LinearLayout of inflated cells, sized by the layout params that initViews computes from the
 * screen width. The "fav_edit_state" preference decides whether a cell opens its item or offers
 * deletion.
 */
package com.ellavel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.basefragment.LoadMoreListFragment;
import com.ellavel.dao.ApiConfig;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.exception.ServerException;
import com.ellavel.entity.AdType;
import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;
import com.ellavel.entity.Pictorial;
import com.ellavel.loadimage.Utils;
import com.utils.PerfHelper;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PicSPListFragment extends LoadMoreListFragment {

	public PicSPListFragment() {
		// Sets the inherited grid flag at construction, before any lifecycle callback of the base
		// fragment runs.
		is_gridview = true;
	}

	public static PicSPListFragment newInstance(String title, String content_url) {
		PicSPListFragment contentFragment = new PicSPListFragment();
		contentFragment.initParams(title, content_url);
		return contentFragment;
	}

	/**
	 * Cells per row. It is used for grouping, for the cell width (screen width / columnCount) and
	 * for deciding whether a recycled row view can be reused.
	 */
	private int columnCount = 2;

	@Override
	public Data parseData(String jsonstr) throws JSONException {
		Data data = new Data();
		JSONObject dramaObject = new JSONObject(jsonstr);
		// A "code" of 0 marks a server error, and its "msg" becomes a ServerException. A response
		// with no "code" at all is parsed as a list.
		if (dramaObject.has("code")
				&& (0 == dramaObject.getInt("code"))) {
			throw new ServerException(dramaObject.getString("msg"));
		}
		// Optional paging state copied into loadmorestate for the base fragment.
		if (dramaObject.has("def")) {
			data.loadmorestate = dramaObject.getInt("def");
		}
		JSONArray ja = dramaObject.getJSONArray("list");
		int len = ja.length();
		for (int i = 0; i < len; i++) {
			Listitem item = new Listitem();
			JSONObject tmpdramaObject = ja.getJSONObject(i);
			// "id" and "title" are required. If either is missing, JSONException aborts the whole
			// parse, not just this item.
			item.nid = tmpdramaObject.getString("id");
			item.title = tmpdramaObject.getString("title");
			// Every parsed item is tagged "shipin". The favourites query in loadData selects
			// only rows with sa='shipin'.
			item.sa = "shipin";
			// Optional fields share one try. A missing "icon" or "sign" silently ends the block,
			// leaving later fields unset, yet the item is still added. "url" goes to other,
			// "video_length" to other2 and "sign" to other1.
			try {
				if (tmpdramaObject.has("des"))
					item.des = tmpdramaObject.getString("des");
				if (tmpdramaObject.has("creation_time"))
					item.u_date = tmpdramaObject.getString("creation_time");
				if (tmpdramaObject.has("url"))
					item.other = tmpdramaObject.getString("url");
				if (tmpdramaObject.has("video_length")) {
					item.other2 = tmpdramaObject.getString("video_length");
				}
				item.icon = tmpdramaObject.getString("icon");
				item.other1 = tmpdramaObject.getString("sign");
			} catch (Exception e) {
			}
			item.setMarkToNid();
			data.list.add(item);
		}
		return data;
	}

	@Override
	public Data loadLocalData(String apiurl, int page,
			int size, String max_id) throws JSONException {
		Data d = super.loadLocalData(apiurl,page,size,max_id);
		// An empty or missing local result becomes null rather than an empty Data. Otherwise the
		// flat list is regrouped into rows exactly like network data.
		if (d == null || d.list == null || d.list.size() < 1) {
			return null;
		}
		// The raw cast lets the list of Pictorial rows be stored in the Listitem-typed list field.
		d.list = (ArrayList) PictorialUtils.groupIntoPictorials(d.list, columnCount);
		return d;
	}

	@Override
	public Data loadData(String url, String sendhead,
			int page, int c, boolean t, String max_id)
			throws IllegalAccessException, InstantiationException,
			ParseException, JSONException {
		Data data = null;
		if (sendhead.startsWith("FAV_TAG")) {
			// Loads every favourite tagged sa='shipin' with a page size of 10000, then reverses it
			// so the last stored row is shown first.
			ArrayList<Listitem> favList = DatabaseManager.getInstance().queryList("listitemfa", Listitem.class,
					"sa='shipin'", page, 10000);
			data = new Data();
			if (favList != null) {
				Collections.reverse(favList);
				data.list = (ArrayList) PictorialUtils.groupIntoPictorials(favList, columnCount);
			}
			// A null or empty result posts the empty-favourites tip on Utils.handler and still
			// returns a non-null Data.
			if (favList == null || favList.size() == 0) {
				Utils.handler.post(new EmptyFavTipTask(this));
			}
			return data;
		}
		// the list always comes from the configured api url, not from the url argument
		data = super.loadData(ApiConfig.apiUrl + "?action=list", sendhead, page, c, t, max_id);
		data.list = (ArrayList) PictorialUtils.groupIntoPictorials(data.list, columnCount);
		return data;
	}

	@Override
	public View getView(View convertView, AdType listitem,int position) {
		Pictorial pictorial = (Pictorial) listitem;
		return createPictorialView(convertView, pictorial, position);
	}

	public View createPictorialView(View convertView, Pictorial pictorial, int position) {
		int count = pictorial.piclist.size();
		PicHolderArray viewholder = null;
		if (convertView != null) {
			viewholder = (PicHolderArray)convertView.getTag();
		}
		// Builds a fresh row view when none is recycled, when the recycled holder has a different
		// width, or when this row is short. An example of a short row is a final row of 1 item
		// when columnCount is 2. A short row's holder never has columnCount entries, so it is
		// never reused for a full row.
		if (viewholder == null || viewholder.holders.length != columnCount || count != columnCount) {
			LinearLayout parent = new LinearLayout(context);
			viewholder = new PicHolderArray();
			convertView = parent;
			viewholder.holders = new PicItemHolder[count];
			for (int i = 0; i < count; i++) {
				PicItemHolder itemholder = new PicItemHolder();
				View view =LayoutInflater.from(context).inflate(R.layout.video_grid_item, null);
				itemholder.container = view.findViewById(R.id.listitem_container);
				view.setLayoutParams(itemLayoutParams);
				view.findViewById(R.id.listitem_frame).setLayoutParams(innerLayoutParams);
				itemholder.coverImage = (ImageView) view.findViewById(R.id.listitem_icon);
				itemholder.coverImage.setLayoutParams(imageLayoutParams);
				itemholder.badgeImage= (ImageView) view.findViewById(R.id.listitem_badge);
				itemholder.badgeImage.setLayoutParams(imageLayoutParams);
				itemholder.dateText = (TextView) view.findViewById(R.id.listitem_length);
				itemholder.titleText =  (TextView) view.findViewById(R.id.listitem_title);
				itemholder.countText =  (TextView) view.findViewById(R.id.listitem_count);
				viewholder.holders[i] = itemholder;
				parent.addView(view);
			}
			convertView.setTag(viewholder);
		}
		for (int i = 0; i < count; i++) {
			Listitem listitem = (Listitem)pictorial.piclist.get(i);
			PicItemHolder itemholder = viewholder.holders[i];
			// The container and badge views carry the item as their tag, so the shared click
			// listeners can find which item was tapped.
			itemholder.container.setTag(listitem);
			itemholder.titleText.setText(listitem.title);
			try {
				// u_date is in seconds and Date needs milliseconds. For example, "1400000000"
				// becomes 1400000000000 ms, which is then formatted as yyyy-MM-dd. A non-numeric
				// or null value leaves dateText untouched.
				Long u_date = Long.parseLong(listitem.u_date);
				String time = dateFormat.format(new Date(u_date*1000));
				itemholder.dateText.setText(time);
			} catch (Exception e) {
			}
			// The length badge shows only for values longer than 2 characters, so "05" is hidden
			// and "05:30" is shown.
			if (listitem.other2 == null || listitem.other2.length() <= 2) {
				itemholder.countText.setVisibility(View.GONE);
			} else {
				itemholder.countText.setVisibility(View.VISIBLE);
				itemholder.countText.setText(listitem.other2);
			}
			itemholder.badgeImage.setTag(pictorial.piclist.get(i));
			itemholder.badgeImage.setOnClickListener(onItemClickListener);
			// An item counts as read when readitem has a row with its n_mark and read='true'. The
			// visited colour is skipped in favourites.
			boolean bz = DatabaseManager.getInstance().count("readitem",
					"n_mark='" + listitem.n_mark + "' and read='true'") > 0;
			if (bz && !category.startsWith("FAV_TAG")) {
				itemholder.titleText.setTextColor(context.getResources().getColor(
						R.color.title_text_visited));
			} else {
				itemholder.titleText.setTextColor(android.graphics.Color.BLACK);
			}
			// Icons are relative paths and are prefixed with ApiConfig.picUrl.
			ShareApplication.imageLoader.loadImage(ApiConfig.picUrl + listitem.icon, itemholder.coverImage);
			// In edit mode the badge loses its click listener, and the visible container handles
			// taps with the delete listener. Otherwise the container is hidden and the badge opens
			// the item.
			if (PerfHelper.getBooleanData("fav_edit_state")) {
				// 删除 收藏 的点击方法
				itemholder.badgeImage.setOnClickListener(null);
				itemholder.container.setOnClickListener(onEditClickListener);
				itemholder.container.setVisibility(View.VISIBLE);
			} else {
				itemholder.container.setVisibility(View.GONE);
				itemholder.badgeImage.setOnClickListener(onItemClickListener);
			}
		}
		return convertView;
	}

	@Override
	public View getHeaderView(AdType listitem) {
		Pictorial pictorial = (Pictorial) listitem;
		return getPictorialView(pictorial);
	}

	public View getPictorialView(Pictorial pictorial) {
		// Returns null, so rows get no header view.
		return null;
	}

	AbsListView.LayoutParams itemLayoutParams;
	LinearLayout.LayoutParams innerLayoutParams;
	FrameLayout.LayoutParams imageLayoutParams;
	TextView hintView;

	@Override
	public void initViews() {
		super.initViews();
		int halfWidth = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 320 / 640;
		// 每个item的layoutParams
		itemLayoutParams = new AbsListView.LayoutParams(
				PerfHelper.getIntData(PerfHelper.P_PHONE_W) / columnCount, AbsListView.LayoutParams.WRAP_CONTENT);
		// The inner frame is a square of 280/640 of the screen width, so 720 px gives 315 x 315.
		int width = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 280 / 640;
		int height = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 280 / 640;
		innerLayoutParams = new LinearLayout.LayoutParams(width, height);
		innerLayoutParams.gravity = Gravity.CENTER;

		width = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 280 / 640;
		// The cover is 280/640 by 186/640 of the screen width with integer division, so 720 px
		// gives 315 x 209, plus 6 px margins.
		height = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 186 / 640;
		imageLayoutParams = new FrameLayout.LayoutParams(width, height);
		imageLayoutParams.setMargins(6, 6, 6, 6);
		imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		listStyle = 4;
		listView.setDividerHeight(0);
		listView.setBackgroundResource(R.drawable.video_grid_bg);
	}

	@Override
	public boolean handleItemClick(AdType listitem, int position) {
		return canSelect((Pictorial) listitem, position);
	}

	public boolean canSelect(Pictorial pictorial, int position) {
		return true;
	}

	/**
	 * Copies the adapter's rows and removes one element equal to a marker Listitem with isad
	 * "true", as decided by Listitem.equals. It then flattens the rows into items. position is the
	 * item's index in that flat list, or -1 if indexOf does not find it.
	 */
	public void openDetail(Listitem item) {
		Intent intent = new Intent();
		intent.setAction(context.getResources().getString(
				R.string.article_action));

		ArrayList<Listitem> items = new ArrayList<Listitem>();
		items.addAll(adapter.items);
		Listitem deletelit = new Listitem();
		deletelit.isad = "true";
		items.remove(deletelit);
		List<Listitem> flattenItems = PictorialUtils.flattenPiclists(items);
		intent.putExtra("item", item);
		intent.putExtra("items", (Serializable) flattenItems);
		intent.putExtra("position", flattenItems.indexOf(item));
		startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.page_enter,
				R.anim.page_exit);
	}

	/**
	 * Bound to cell containers only while edit mode is on.
	 */
	public View.OnClickListener onEditClickListener = new FavDeleteClickListener(this);
	

	View.OnClickListener onItemClickListener = new FavItemClickListener(this);

	public void bindTopButton() {
		// Looks up the edit button in the host activity, which must be a FragmentActivity. If
		// there is no such button, nothing is bound.
		ImageView iv = (ImageView) ((FragmentActivity) context).findViewById(R.id.btn_edit);
		if (iv != null) {
			iv.setOnClickListener(new FavEditToggleListener(this, iv));
		}
	}

	/**
	 * SimpleDateFormat
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Adds a global layout listener on the root view each time the view is created.
		view.getViewTreeObserver().addOnGlobalLayoutListener(
				new FavLayoutListener(this, view));
		return view;
	}
}
