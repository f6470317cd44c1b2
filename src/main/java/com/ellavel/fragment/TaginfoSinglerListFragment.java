/*
 * Shows a tag's list of articles, either fetched page by page from the network at api plus
 * category or, when the action id starts with FAV_TAG, read from the local favourites table.
 * parseData turns the server JSON into a Data with list rows and an optional header object.
 * processHead then places that header at index 0 of data.list and into headItems. Rows come from
 * getItemView and header rows from buildExtraView, and the fav_edit_state flag read through
 * PerfHelper switches rows between opening the article and showing a delete icon. initViews must
 * run before buildExtraView, because it creates the imageParams that the header cover uses.
 */
package com.ellavel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tag list fragment. When category starts with "FAV_TAG" it shows saved favourites from the local
 * database; otherwise it loads pages from the network under category.
 */
public class TaginfoSinglerListFragment extends LoadMoreListFragment{
	/**
	 * Creates the fragment and passes its tag and list type to initParams before the fragment is
	 * attached.
	 */
	public static BaseFragment newInstance(String urlTag, String listType) {
		TaginfoSinglerListFragment fra = new TaginfoSinglerListFragment();
		fra.initParams(urlTag,listType);
		return fra;
	}
	/**
	 * Layout parameters sized from the phone width in initViews; buildExtraView applies
	 * imageParams to the header cover.
	 */
	LinearLayout.LayoutParams headerParams;
	LinearLayout.LayoutParams itemParams;
	LinearLayout.LayoutParams imageParams;
	Gallery.LayoutParams galleryParams;
	@Override
	public View getView(View view, AdType at, int position) {
		return getItemView(view, (Listitem) at, position);
	}
	@Override
	public View getHeaderView(AdType at) {
		return buildExtraView((Listitem) at);
	}

	/**
	 * Shared by every row's delete icon; each icon carries its Listitem as the view tag, so one
	 * listener instance serves all rows.
	 */
	public View.OnClickListener deleteClickListener = new TaginfoDeleteClickListener(this);
	/**
	 * 根据数据源、下标构建可用的view视图
	 * @param listitem
	 * @param index
	 * @return
	 */
	public View getItemView(View convertView, Listitem listitem,int index){
		View view=convertView;
		// Recycled rows are reused as they are, so every field below must be set on each call,
		// including the title colour and the delete icon's visibility, or a recycled row would
		// keep the previous item's state.
		if(view ==null){
			view = LayoutInflater.from(context).inflate(R.layout.favorititem, null);
		}
		TextView title=(TextView) view.findViewById(R.id.listitem_title);
		TextView des = (TextView) view.findViewById(R.id.listitem_des);
		LinearLayout layoutBG = (LinearLayout) view.findViewById(R.id.item_header);
		ImageView deletefav = (ImageView) view.findViewById(R.id.listitem_delete);
		// A row counts as visited when readitem holds a row with this item's n_mark, escaped as an
		// SQL literal, and read='true'; favourites lists always show black titles.
		if(DatabaseManager.getInstance().count("readitem", "n_mark=" + DatabaseUtils.sqlEscapeString(String.valueOf(listitem.n_mark)) + " and read='true'") > 0 && !category.startsWith("FAV_TAG")) {
			title.setTextColor(context.getResources().getColor(R.color.title_text_visited));
        } else {
        	title.setTextColor(Color.BLACK);
        }
		
		title.setText(listitem.title);
		des.setText(listitem.des);
		deletefav.setTag(listitem);
		// In edit mode the icon is shown and wired to deleteClickListener; otherwise it is hidden,
		// and taps on the row go through onItemClick instead.
		if(PerfHelper.getBooleanData("fav_edit_state")) {
			deletefav.setOnClickListener(deleteClickListener);
			deletefav.setVisibility(View.VISIBLE);
		} else {
			deletefav.setVisibility(View.GONE);
		}
		return view;
	}
	
	public View buildExtraView(Listitem listitem){
		// Inflates a fresh header view on each call and loads the cover from ApiConfig.picUrl
		// followed by the item's icon path.
		View view=LayoutInflater.from(context).inflate(R.layout.favoritetitleitem, null);
		TextView title=(TextView) view.findViewById(R.id.head_title);
		ImageView cover=(ImageView) view.findViewById(R.id.head_icon);
		cover.setLayoutParams(imageParams);
		ShareApplication.imageLoader.loadImage(ApiConfig.picUrl + listitem.icon, cover);
		title.setText(listitem.title);
		return view;
		
	}
	
	@Override
	public Data parseData(String r) throws JSONException {
		Data data=new Data();
		JSONObject object=new JSONObject(r);
		// A code of 0 means the server reported an error, and its msg becomes the ServerException
		// message; a missing code is treated as success.
		if(object.has("code") && object.getInt("code")==0){
			throw new ServerException(object.getString("msg"));
		}
		JSONArray ja=object.getJSONArray("list");
		// The header is optional and is parsed in its own try block: any failure is printed and
		// skipped, leaving data.obj and data.headtype untouched, while the list below is still
		// parsed.
		if(object.has("head")){
			try {
				JSONArray array = object.getJSONArray("head");
				// Exactly one head entry gives headtype 0 with obj a single Listitem; any other
				// count, zero included, gives headtype 2 with obj a List of Listitem. processHead
				// relies on this pairing when it casts obj.
				if(array.length() == 1) {
					JSONObject headObject = array.getJSONObject(0);
					Listitem head=new Listitem();
					head.nid=headObject.getString("id");
					head.title=headObject.getString("title");
					head.des=headObject.getString("des");
					head.icon=headObject.getString("icon");
					head.setMarkToNid();
					head.ishead="true";
					data.obj=head;
					data.headtype = 0;
				} else {
					int length = array.length();
					List<Listitem> items = new ArrayList<Listitem>();
					for(int i = 0; i < length; i ++) {
						JSONObject o = array.getJSONObject(i);
						Listitem head = new Listitem();
						head.nid = o.getString("id");
						head.title = o.getString("title");
						head.des = o.getString("des");
						head.icon = o.getString("icon");
						head.ishead = "true";
						head.setMarkToNid();
						items.add(head);
					}
					data.obj = items;
					data.headtype = 2;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
			
			// id and title are required: a missing one throws JSONException out of parseData and
			// drops the whole page. The other fields are read inside a try block, so the first
			// missing one stops the rest from being set, but the row is still added; for example,
			// a row without icon gets no icon, author or comment count, and one without a sign
			// object keeps everything except the comment count.
			int length = ja.length();
			for (int i = 0; i < length; i++) {
				Listitem recomme=new Listitem();
				JSONObject obj=ja.getJSONObject(i);
				recomme.nid=obj.getString("id");
				recomme.title=obj.getString("title");
				try {
					if(obj.has("des"))
						recomme.des=obj.getString("des");
					if(obj.has("creation_time"))
						recomme.u_date=obj.getString("creation_time");
					recomme.icon=obj.getString("icon");
					recomme.author=obj.getString("from");
					obj.getJSONObject("sign");
					recomme.other=obj.getString("comment_count"); 
				} catch (Exception e) {
				}
				recomme.setMarkToNid();
				data.list.add(recomme);
			}
		return data;
	}
	@Override
	public Data loadData(String api, String baseActionId, int page, int count, boolean clear, String params)
			throws IllegalAccessException, InstantiationException, ParseException, JSONException{
		Data pd = null;
		// Only the network path uses category; favourites ignore it.
		String url = api + category;
		// Favourites: the action id with every FAV_TAG occurrence removed becomes the show_type,
		// so FAV_TAG3 gives show_type='3'. Rows whose sa is 'shipin' are excluded, page is passed
		// with a limit of 1000, and the returned order is reversed. A null result leaves pd.list
		// as Data created it.
		if(baseActionId.startsWith("FAV_TAG")) {
			ArrayList<Listitem> list = DatabaseManager.getInstance().queryList("listitemfa", Listitem.class, "show_type=" + DatabaseUtils.sqlEscapeString(baseActionId.replace("FAV_TAG", "")) + " and sa<>'shipin'", page, 1000);
			pd = new Data();
			if(list != null) {
				Collections.reverse(list);
				pd.list = list;
			}
			return pd;
		}
		// The parent loads url, with category appended to api, rather than api alone.
		pd=super.loadData(url, baseActionId, page, count, clear,params);
		return pd;
	}
	@Override
	public void processHead() {
		// With headtype -1 no header row is inserted and headItems becomes null.
		if (data.headtype != -1) {
			headType = data.headtype;
			headItems = new ArrayList<Listitem>();
			// For a multi-item header, a blank placeholder Listitem marked as head takes index 0
			// of data.list, and the parsed items go to headObj and headItems. For headtype 0 the
			// parsed item itself is inserted. Either way every list position shifts by one, so
			// this must run once per parsed Data.
			if(data.headtype != 0) {
				headObj = data.obj;
				Listitem head=new Listitem();
				head.ishead="true";
				data.list.add(0,head);
				headItems.addAll((List<Listitem>)headObj);
			} else {
				Listitem head = (Listitem) data.obj;
				head.ishead="true";
				data.list.add(0,head);
				headItems.add(head);
			}
		} else {
			headItems = null;
		}
	}
	/**
	 * Header items from the last processHead call, or null when the page had no header.
	 */
	ArrayList<Listitem> headItems = null;
	int headCount = 0;
	@Override
	public boolean handleItemClick(AdType listitem, int position) {
		return onItemClick((Listitem) listitem,position);
	}
	public boolean onItemClick(Listitem item,int position){
		// In edit mode, clicks are consumed without opening anything, which leaves taps to the
		// delete icons.
		if(PerfHelper.getBooleanData("fav_edit_state")) {
			return true;
		}
		// The article screen receives only the tapped item, as a one-element list with position 0.
		// A null or empty adapter ends the click instead.
		ArrayList<Listitem> list = new ArrayList<Listitem>();
		if(adapter != null) {
			if(adapter.items.size() <= 0) return true;
			list.add(item);
		} else {
			return true;
		}
		Intent intent = new Intent();
		intent.setAction(context.getResources().getString(R.string.article_action));
		intent.putExtra("item", item);
		intent.putExtra("items",list);
		intent.putExtra("position", 0);
		startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.page_enter, R.anim.page_exit);
		return true;
	}
	public void bindEditButton() {
		// The edit button lives in the host activity's layout, so it is looked up there; a host
		// without btn_edit gets no toggle.
		ImageView fa = (ImageView) ((FragmentActivity) context).findViewById(R.id.btn_edit);
		if(fa != null)
			fa.setOnClickListener(new TaginfoFavToggleListener(this, fa));
	}

	@Override
	public void initViews() {
		super.initViews();
		listView.setDivider(null);
		// Sizes scale with the stored phone width. At width 480 the icon width is 116, the header
		// height is 480*174/640 = 130 after integer division, and the gallery is 444 by 234.
		int iconWidth = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 116 / 480;
		int headerHeight = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 174 / 640;
		itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight);
		headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight);
		int coverWidth = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 174 / 640;
		int coverHeight = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 174 / 640;
		coverParams = new LinearLayout.LayoutParams(coverWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		listView.setBackgroundColor(Color.parseColor("#ffffff"));
		int scaledHeight = coverWidth * 225 / 480;
		int galleryHeight = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 234 / 480;
		int galleryWidth = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 444 / 480;
		galleryParams = new Gallery.LayoutParams(galleryWidth, galleryHeight);
		imageParams = new LinearLayout.LayoutParams(galleryWidth, galleryHeight);
		imageParams.gravity = Gravity.CENTER_HORIZONTAL;
		imageParams.topMargin = 2;
	}

	@Override
	public void initListeners() {
		super.initListeners();
		// Long-press handling is installed only on favourites lists.
		if(category.startsWith("FAV_TAG")){
			listView.setOnItemLongClickListener(new TaginfoLongClickListener(this));
		}
		// Assigned after the super call, so any handler the parent sets is replaced.
		handler = new TaginfoMessageHandler(this);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		ViewTreeObserver vto = v.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new TaginfoLayoutListener(this, v));
		return v;
	}
	View footerView;
	@Override
	public View getFooterView(Object position, int index) {
		// The footer is inflated once, and that same view is returned for every position and
		// index.
		if(footerView == null) {
			footerView = LayoutInflater.from(getActivity()).inflate(R.layout.tag_list_footer, null);
		}
		return footerView;
	}
}
