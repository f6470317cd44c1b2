/*
 * Shows one favourite category as a list. For part_sa starting with FAV_TAG, loadData reads saved
 * rows from the local "listitemfa" table instead of the network. Other categories go through the
 * base loader, and parseData turns the JSON into a Data with optional head items. Each row shows a
 * title and description, plus a delete icon that appears only while the "fav_edit_state"
 * preference is true. A tap opens the detail activity only outside edit mode. initListeners adds
 * long-click handling for local favourites and installs the handler, and onCreateView attaches a
 * layout listener to the inflated layout.
 */
package com.ellavel.fragment;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import com.ellavel.loadimage.Utils;
import com.utils.PerfHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单类型收藏的fragment
 */
public class FavSinglerListFragment extends LoadMoreListFragment {

	/**
	 * partInfo is set before the fragment is attached. loadData and initListeners branch on
	 * part_sa.
	 */
	public static BaseFragment newInstance(String part_sa, String part_type) {
		FavSinglerListFragment bf = new FavSinglerListFragment();
		bf.initParams(part_sa, part_type);
		return bf;
	}

	@Override
	public Data loadData(String url, String part_sa, int page, int part_index,
			boolean fresh, String midurl) throws IllegalAccessException,
			InstantiationException, ParseException, JSONException {
		// The category-suffixed url is used only on the remote path below.
		String urls = url + category;
		// The suffix after FAV_TAG becomes the show_type filter, e.g. "FAV_TAG1" queries
		// show_type='1', and rows whose sa is 'shipin' are excluded.
		if (part_sa.startsWith("FAV_TAG")) {
			ArrayList<Listitem> lists = DatabaseManager.getInstance().queryList(
					"listitemfa",
					Listitem.class,
					"show_type='"
							+ part_sa.replace("FAV_TAG", "") + "' and sa<>'shipin'",
					page, 1000);
			Data data = new Data();
			if (lists != null) {
				// Rows are shown in the reverse of the order queryList returns them.
				Collections.reverse(lists);
				data.list = lists;
			}
			// A null or empty result posts the empty hint through Utils.handler but still returns
			// a Data with no list assigned here.
			if (lists == null || lists.size() == 0) {
				Utils.handler.post(new EmptyHintRunnable(FavSinglerListFragment.this));
			}
			return data;
		}
		return super.loadData(urls, part_sa, page, part_index, fresh, midurl);
	}

	@Override
	public Data parseData(String jsonStr) throws JSONException {
		Data data = new Data();
		JSONObject j = new JSONObject(jsonStr);
		// A "code" of 0 is treated as a server error and its "msg" is thrown as a ServerException
		// before any list parsing.
		if (j.has("code") && 0 == j.getInt("code")) {
			throw new ServerException(j.getString("msg"));
		}
		JSONArray jArray = j.getJSONArray("list");
		/** 处理head */
		if (j.has("head")) {
			try {
				JSONArray headarray = (j.getJSONArray("head"));
				// Exactly one head element becomes a single Listitem with headtype 0; any other
				// count, including zero, becomes a list with headtype 2. Any failure while reading
				// head is logged and skipped, so the main list is still parsed.
				if (headarray.length() != 1) {
					int jsonlen = headarray.length();
					List<Listitem> datas = new ArrayList<Listitem>();
					for (int i = 0; i < jsonlen; i++) {
						JSONObject jo = headarray.getJSONObject(i);
						Listitem li = new Listitem();
						li.nid = jo.getString("id");
						li.title = jo.getString("title");
						li.des = jo.getString("des");
						li.icon = jo.getString("icon");
						li.ishead = "true";
						li.setMarkToNid();
						datas.add(li);
					}
					data.obj = datas;
					data.headtype = 2;
				} else {
					JSONObject jo = headarray.getJSONObject(0);
					Listitem p = new Listitem();
					p.nid = jo.getString("id");
					p.title = jo.getString("title");
					p.des = jo.getString("des");
					p.icon = jo.getString("icon");
					p.setMarkToNid();
					p.ishead = "true";
					data.obj = p;
					data.headtype = 0;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		int jsonlen = jArray.length();
		for (int i = 0; i < jsonlen; i++) {
			Listitem p = new Listitem();
			JSONObject jo_d = jArray.getJSONObject(i);
			// id and title are required: a missing one throws JSONException out of parseData.
			// Failures in the optional fields below are swallowed, leaving later fields unset
			// while the item is still added.
			p.nid = jo_d.getString("id");
			p.title = jo_d.getString("title");
			try {
				if (jo_d.has("des"))
					p.des = jo_d.getString("des");
				if (jo_d.has("creation_time"))
					p.u_date = jo_d.getString("creation_time");
				p.icon = jo_d.getString("icon");
				p.author = jo_d.getString("from");
				p.other3 = jo_d.getString("sign");
				JSONObject jo_sign = jo_d.getJSONObject("sign");
				p.other = jo_d.getString("comment_count");
				// sugfrom takes the first of pic, special, vote whose value equals the string "1"
				// (1, 2, 3); otherwise it is 0.
				if (jo_sign.has("pic")
						&& "1".equals(jo_sign.get("pic"))) {
					p.sugfrom = 1;
				} else if (jo_sign.has("special")
						&& "1".equals(jo_sign.get("special"))) {
					p.sugfrom = 2;
				} else if (jo_sign.has("vote")
						&& "1".equals(jo_sign.get("vote"))) {
					p.sugfrom = 3;
				} else {
					p.sugfrom = 0;
				}
			} catch (Exception e) {
			}
			p.setMarkToNid();
			data.list.add(p);
		}
		return data;
	}

	@Override
	public View getView(View view, AdType adItem, int position) {
		return getItemView(view, (Listitem) adItem, position);
	}

	@Override
	public View getHeaderView(AdType adItem) {
		return getIconItemView((Listitem) adItem);
	}

	@Override
	public View getFooterView(Object data, int index) {
		return emptyView;
	}

	@Override
	public void initViews() {
		super.initViews();
		// Header height and head image width both scale to 174/640 of the screen width, e.g. 720
		// px gives 720*174/640 = 195.
		int itemHeight = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 174 / 640;
		headerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				itemHeight);
		itemHeight = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 174 / 640;
		itemImageParams = new LinearLayout.LayoutParams(
				itemHeight, LinearLayout.LayoutParams.MATCH_PARENT);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setBackgroundColor(Color.parseColor("#E8E8E8"));

	}

	@Override
	public boolean handleItemClick(AdType adItem, int position) {
		Listitem item = (Listitem) adItem;
		return openDetail(item, position);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		// Long-press handling applies only to local favourite categories, not remote ones.
		if (category.startsWith("FAV_TAG")) {// 本地收藏列表长按事件
			listView.setOnItemLongClickListener(new FavLongClickListener(this));
		}
		handler = new FavSinglerHandler(this);
	}

	public View getItemView(View view, Listitem li, int position) {
		// Reuses the recycled row view when the list passes one in, inflating only when it is
		// null.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.favorititem,
					null);
		}
		TextView t = (TextView) view.findViewById(R.id.listitem_title);
		TextView dt = (TextView) view.findViewById(R.id.listitem_des);
		// 如果阅读过则修改字体颜色
		if (DatabaseManager.getInstance().count("readitem",
				"n_mark=" + DatabaseUtils.sqlEscapeString(String.valueOf(li.n_mark))
						+ " and read='true'") > 0L
				&& !category.startsWith("FAV_TAG")) {// 收藏列表不修改阅读过之后的字体颜色
			t.setTextColor(context.getResources().getColor(R.color.title_text_visited));
		} else {
			t.setTextColor(Color.BLACK);
		}
		t.setText(li.title);
		dt.setText(li.des);
		ImageView issuprt = (ImageView) view.findViewById(R.id.listitem_delete);
		// The row's item is stored on the delete icon so editClickListener can tell which entry
		// was tapped.
		issuprt.setTag(li);
		if (PerfHelper.getBooleanData("fav_edit_state")) {
			issuprt.setOnClickListener(editClickListener);
			issuprt.setVisibility(View.VISIBLE);
		} else {
			issuprt.setVisibility(View.GONE);
		}
		return view;
	}

	public View getIconItemView(Listitem li) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.favoritetitleitem, null);
		TextView t = (TextView) view.findViewById(R.id.head_title);
		ImageView iv = (ImageView) view.findViewById(R.id.head_icon);
		iv.setLayoutParams(itemImageParams);
		ShareApplication.imageLoader.loadImage(ApiConfig.picUrl + li.icon, iv);
		t.setText(li.title);
		return view;
	}

	public boolean openDetail(Listitem item, int position) {
		// In edit mode a tap does nothing, yet true is still returned so the click counts as
		// handled.
		if (!PerfHelper.getBooleanData("fav_edit_state")) {
			ArrayList<Listitem> tempList = new ArrayList<Listitem>();
			if (adapter != null && adapter.items.size() > 0) {
				// The detail screen gets a one-item list, so the position passed is always 0.
				tempList.add(item);
				Intent in = new Intent();
				in.setAction(context.getResources().getString(
						R.string.action_detail));
				in.putExtra("item", item);
				in.putExtra("items", tempList);
				in.putExtra("position", tempList.indexOf(item));
				startActivity(in);
			}
		}
		return true;
	}

	/**
	 * Built when the fragment is constructed, so one listener instance serves every row.
	 */
	public View.OnClickListener editClickListener = new FavSinglerDeleteClickListener(
			FavSinglerListFragment.this);

	LinearLayout.LayoutParams headerParams;
	LinearLayout.LayoutParams itemImageParams;

	public void setupBackButton() {
		// Looks up btn_edit in the host activity, which requires context to be a FragmentActivity;
		// nothing is wired if the button is absent.
		ImageView im = (ImageView) ((FragmentActivity) context)
				.findViewById(R.id.btn_edit);
		if (im != null) {
			im.setOnClickListener(new EditToggleClickListener(
					FavSinglerListFragment.this, im));
		}
	}

	View emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View layout = super.onCreateView(inflater, container,
				savedInstanceState);
		// The listener is given both the fragment and the inflated layout returned by the base
		// onCreateView.
		layout.getViewTreeObserver().addOnGlobalLayoutListener(
				new FavSinglerLayoutListener(FavSinglerListFragment.this, layout));
		return layout;
	}

}
