/*
 * Lists past issues loaded from the network, or favourites through DataFetcher when the action id
 * starts with FAV_TAG. parseData maps each JSON entry to a Listitem carrying year, month, day and
 * issue number. loadData caches every non-empty network page in the database. getItemView renders
 * the date and a cover sized by the coverParams that initViews sets, and a row tap opens the
 * past-issue screen with the whole adapter list.
 */
package com.ellavel.fragment;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.basefragment.LoadMoreListFragment;
import com.ellavel.dao.ApiConfig;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.AdType;
import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;
import com.ellavel.exception.ServerException;
import com.ellavel.share.DataFetcher;
import com.utils.PerfHelper;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WQListFragment extends LoadMoreListFragment{
	
	@Override
	public View getView(View view, AdType at, int position) {
		return getItemView(view, (Listitem) at, position);
	}
	@Override
	public View getHeaderView(AdType at) {
		return buildExtraView((Listitem) at);
	}
	
	/**
	 * 根据数据源、下标构建可用的view视图
	 * @param listitem
	 * @param index
	 * @return
	 */
	public View getItemView(View convertView, Listitem listitem,int index){
		View view=convertView;
		if(view ==null){
			view = LayoutInflater.from(context).inflate(R.layout.past_issue_item, null);
		}
		TextView title=(TextView) view.findViewById(R.id.listitem_title);
		TextView date = (TextView) view.findViewById(R.id.listitem_date);
		TextView year = (TextView) view.findViewById(R.id.listitem_year);
		
		title.setText(listitem.title);
		// Month and day appear in large black text followed by 月 and 日, then six non-breaking
		// spaces and the issue number from u_date in grey. For month 3, day 8 and issue 42, the
		// row reads 3月 8日 followed by 42.
		date.setText(Html.fromHtml("<font color='#000000'><big><big>"+listitem.other1 + "</big></big></font>" + "月" + "<big><big> <font color='#000000'>" + listitem.other2 + "</font></big></big>" + "日" + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "<font color='#878787'>" + listitem.u_date+"</font>"));
		year.setText(listitem.other + "年");
		ImageView wqimg = (ImageView) view.findViewById(R.id.listitem_icon);
		wqimg.setLayoutParams(coverParams);
		// The image is requested only when icon is longer than 10 characters; shorter values count
		// as no image, and the view is cleared of a recycled row's image.
		if(listitem.icon != null && listitem.icon.length() > 10)
			ShareApplication.imageLoader.loadImage(ApiConfig.picUrl + listitem.icon, wqimg);
		else
			wqimg.setImageDrawable(null);
		return view;
	}
	
	public View buildExtraView(Listitem listitem){
		TextView view = new TextView(context);
		view.setText(listitem.title);
		return view;
	}
	
	@Override
	public Data parseData(String r) throws JSONException {
		Data data=new Data();
		JSONObject object=new JSONObject(r);
		if(object.has("code") && object.getInt("code")==0){
			throw new ServerException(object.getString("msg"));
		}
		JSONArray ja=object.getJSONArray("list");
		
			int length = ja.length();
			for (int i = 0; i < length; i++) {
				Listitem recomme=new Listitem();
				JSONObject obj=ja.getJSONObject(i);
				// Every field in this loop is required: a missing key throws JSONException and the
				// whole page fails to parse.
				recomme.nid=obj.getString("id");
				recomme.title=obj.getString("title");
				// Each item records the category it came from in sa.
				recomme.sa = category;
				recomme.des=obj.getString("des");
				recomme.u_date=obj.getString("qihao");
				recomme.icon=obj.getString("icon");
				recomme.other = obj.getString("year");
				recomme.other1 = obj.getString("month");
				recomme.other2 = obj.getString("day");
				recomme.setMarkToNid();
				data.list.add(recomme);
			}
		return data;
	}
	
	@Override
	public Data loadData(String api, String baseActionId, int page, int count, boolean clear, String params)
			throws IllegalAccessException, InstantiationException, JSONException {
		Data pd = null;
		// Favourites come from DataFetcher with the FAV_TAG text removed from the action id; this
		// path reads and writes no cache here.
		if(baseActionId.startsWith("FAV_TAG")) {
			pd = DataFetcher.fetchFavorites(baseActionId.replace("FAV_TAG", ""), page, count);
			return pd;
		}
		String json = DataFetcher.fetch(api, baseActionId, page, count, params, clear);
		pd = parseData(json);
		// Only a page with at least one row is cached. On a refresh (clear), this action id's
		// listinfo rows are deleted first, and then the raw JSON is saved under the action id plus
		// the page number, so abc with page 2 gives key abc2. An empty page leaves the old cache
		// in place.
		if(pd != null && pd.list != null && pd.list.size() > 0) {
			if(clear) {
				DatabaseManager.getInstance().delete("listinfo", "listtype=?", new String[]{baseActionId});
			}
			DatabaseManager.getInstance().save(baseActionId + page, json, baseActionId);
		}
		return pd;
	}
	
	@Override
	public boolean handleItemClick(AdType listitem, int position) {
		return onItemClick((Listitem) listitem, position);
	}
	public boolean onItemClick(Listitem item,int position){
		// A null or empty adapter ends the click without navigation; true is returned either way.
		if(adapter != null) {
			if(adapter.items.size() <= 0) return true;
		} else {
			return true;
		}
		Intent intent = new Intent();
		intent.setAction(context.getResources().getString(R.string.past_issue_action));
		intent.putExtra("item", item);
		intent.putExtra("items",(Serializable) adapter.items);
		// Header rows are subtracted so the position indexes adapter.items.
		intent.putExtra("position", position-listView.getHeaderViewsCount());
		startActivity(intent);
		return true;
	}

	@Override
	public void initViews() {
		super.initViews();
		// The cover scales with phone width: at 480 it is 108 by 157, and at 720 it is 162 by 235
		// after integer division.
		int PICWidth = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 108 / 480;
		int PICHeight = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 157 / 480;
		coverParams = new LinearLayout.LayoutParams(PICWidth, PICHeight);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		// Long-press handling is installed only on favourites lists.
		if(category.startsWith("FAV_TAG")){
			listView.setOnItemLongClickListener(new WQLongClickListener(this));
		}
	}
}
