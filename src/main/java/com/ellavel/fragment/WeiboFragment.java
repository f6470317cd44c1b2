/*
 * Fetches a timeline of status posts for the accounts the user has ticked, parses the JSON into
 * WeiboItemInfo objects (with an optional nested repost), and binds them into list rows. loadData
 * reads the "weibos" rows through loadParts, which also rebuilds the shared choiceMap. It turns
 * the ticked rows into a comma-separated uids value and hands the request URL to parseStatuses.
 * getView reuses each row's ListItemHolder through the view tag. A click starts an activity by an
 * action string, passing the clicked item as the "item" extra.
 */
package com.ellavel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.basefragment.LoadMoreListFragment;
import com.ellavel.dao.ApiConfig;
import com.ellavel.share.DataFetcher;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.AdType;
import com.ellavel.entity.Data;
import com.ellavel.entity.WeiboItemInfo;
import com.ellavel.entity.part;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboFragment extends LoadMoreListFragment {
	/**
	 * Locale.US keeps the English day and month names in created_at parseable whatever the device
	 * language is; the static instance is shared by every parse.
	 */
	static SimpleDateFormat createdAtParser = new SimpleDateFormat(
			"EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
	/**
	 * Formats the row timestamps in the device's default locale.
	 */
	static SimpleDateFormat timeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");

	public static WeiboFragment newInstance(String title, String type) {
		WeiboFragment newFragment = new WeiboFragment();
		newFragment.initParams(title, type);
		return newFragment;
	}

	/**
	 * Posts with an empty parameter list and reads the "statuses" array, one WeiboItemInfo per
	 * element; a missing required key throws JSONException and a bad created_at throws
	 * ParseException, either of which aborts the whole page.
	 */
	public static ArrayList parseStatuses(String url) throws ParseException,
			JSONException {
		String str = DataFetcher.post(url, new ArrayList());
		JSONObject jsonStatuses = new JSONObject(str);
		JSONArray jsonResults = jsonStatuses.getJSONArray("statuses");
		ArrayList results = new ArrayList();
		int heightOfListItem = jsonResults.length();
		for (int i = 0; i < heightOfListItem; i++) {
			WeiboItemInfo ad_item = new WeiboItemInfo();
			JSONObject jsonTopic = jsonResults.getJSONObject(i);
			ad_item.setCreated_at(createdAtParser.parse(jsonTopic
					.getString("created_at")));
			ad_item.setcCount(jsonTopic.getString("comments_count"));
			JSONObject jsonUser = jsonTopic.getJSONObject("user");
			ad_item.setProfile_image_url(jsonUser
					.getString("profile_image_url"));
			ad_item.setAvatar_large(jsonUser.getString("avatar_large"));
			ad_item.setName(jsonUser.getString("name"));
			ad_item.setUserID(jsonUser.getString("id"));
			// The top-level id comes from "mid", while the repost below takes its id from "id".
			ad_item.setId(jsonTopic.getString("mid"));
			ad_item.setSource(jsonTopic.getString("source"));
			ad_item.setText(jsonTopic.getString("text"));
			ad_item.setrCount(jsonTopic.getString("reposts_count"));
			// Picture keys are optional and read in order, so if bmiddle_pic is missing the
			// thumbnail and original are left unset even when present.
			try {
				ad_item.setBmiddle_pic(jsonTopic.getString("bmiddle_pic"));
				ad_item.setThumbnail_pic(jsonTopic.getString("thumbnail_pic"));
				ad_item.setOriginal_pic(jsonTopic.getString("original_pic"));
			} catch (Exception e) {

			}
			/* 转发 */
			try {
				// Any failure while reading retweeted_status (missing key or bad date) drops only
				// the repost and keeps the status; the repost never reads avatar_large.
				JSONObject jsonret = jsonTopic.getJSONObject("retweeted_status");
				WeiboItemInfo ret_item = new WeiboItemInfo();
				ret_item.setCreated_at(createdAtParser.parse(jsonret
						.getString("created_at")));
				ret_item.setcCount(jsonret.getString("comments_count"));
				JSONObject jsonretUser = jsonret.getJSONObject("user");
				ret_item.setProfile_image_url(jsonretUser
						.getString("profile_image_url"));
				ret_item.setName(jsonretUser.getString("name"));
				ret_item.setUserID(jsonretUser.getString("id"));
				ret_item.setId(jsonret.getString("id"));
				ret_item.setSource(jsonret.getString("source"));
				ret_item.setText(jsonret.getString("text"));
				ret_item.setrCount(jsonret.getString("reposts_count"));
				try {
					ret_item.setBmiddle_pic(jsonret.getString("bmiddle_pic"));
					ret_item.setThumbnail_pic(jsonret
							.getString("thumbnail_pic"));
					ret_item.setOriginal_pic(jsonret.getString("original_pic"));
				} catch (Exception e) {

				}
				// The repost is attached only after all of its required fields parsed, so a
				// half-read repost is never linked.
				ad_item.setRetweeted(ret_item);
				ad_item.setRetweetedID(ret_item.getId());
			} catch (Exception e) {
			}
			results.add(ad_item);
		}
		return results;
	}

	@Override
	public View getView(View convertView, AdType t, int position) {
		return getView(convertView, (WeiboItemInfo) t, position);
	}

	/**
	 * Maps part_sa to part_choise for the rows loaded by loadParts; a repeated part_sa keeps the
	 * later row's value.
	 */
	public Map choiceMap = new HashMap();

	public View getView(View convertView, WeiboItemInfo t, int position) {
		ListItemHolder holder = null;
		// Views are looked up once per inflated row and kept in the tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(getActivity()).inflate(
					R.layout.item_ad, null);
			holder = new ListItemHolder();
			holder.subtitle = (TextView) convertView.findViewById(R.id.title_re);
			holder.adImage = (ImageView) convertView.findViewById(R.id.ad_image);
			holder.thumb = (ImageView) convertView.findViewById(R.id.thumb);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.desc);
			holder.photoFrame = (FrameLayout) convertView
					.findViewById(R.id.photo_am);
			holder.infoBar = (LinearLayout) convertView
					.findViewById(R.id.info_bar);
			holder.source = (TextView) convertView.findViewById(R.id.title_re2);
			holder.adFrame = (FrameLayout) convertView
					.findViewById(R.id.photo_ad);
			holder.adTitle = (TextView) convertView
					.findViewById(R.id.ad_item_title);
			holder.adDesc = (TextView) convertView.findViewById(R.id.ad_item_title_desc);
			holder.adAction = (TextView) convertView.findViewById(R.id.ad_item_action);
			holder.count = (TextView) convertView.findViewById(R.id.title_re2_count);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}

		if (t != null) {
			String pic = t.getThumbnail_pic();
			// A null or empty thumbnail hides both the photo frame and adImage; otherwise the
			// photo view's tag holds the original picture URL with "b" appended.
			if (!"".equals(pic) && pic != null) {
				ImageView photo = (ImageView) holder.photoFrame
						.findViewById(R.id.photo);
				ShareApplication.imageLoader.loadImage(pic, photo);
				photo.setTag(t.getOriginal_pic() + "b");
				holder.adImage.setVisibility(View.VISIBLE);
				holder.photoFrame.setVisibility(View.VISIBLE);
			} else {
				holder.photoFrame.setVisibility(View.GONE);
				holder.adImage.setVisibility(View.GONE);
			}
			ShareApplication.imageLoader.loadImage(t.getProfile_image_url(), holder.thumb);
			holder.title.setText(t.getName());
			Date createtat = t.getCreated_at();
			// created_at must be non-null here; parseStatuses sets it on every item it returns.
			holder.subtitle.setText(timeFormat.format(createtat));
			holder.time.setText(t.getText());
			// For a repost, the author name goes into the count view and the text into the source
			// view, and its picture tag uses bmiddle_pic rather than the original.
			if (t.getRetweeted() != null) {
				holder.infoBar.setVisibility(View.VISIBLE);
				holder.count.setText(t.getRetweeted().getName());
				holder.source.setText(t.getRetweeted().getText());
				String p = t.getRetweeted().getThumbnail_pic();
				if (!"".equals(p) && p != null) {
					ImageView adR = (ImageView) holder.adFrame
							.findViewById(R.id.ad_item_image);
					adR.setTag(t.getRetweeted().getBmiddle_pic() + "b");
					ShareApplication.imageLoader.loadImage(p, adR);
					holder.adImage.setVisibility(View.VISIBLE);
					holder.adFrame.setVisibility(View.VISIBLE);
				} else {
					// Only the repost frame is hidden here; adImage keeps whatever the top-level
					// picture branch set.
					holder.adFrame.setVisibility(View.GONE);
				}
			} else {
				holder.infoBar.setVisibility(View.GONE);
			}
			holder.adDesc.setText(t.getcCount());
			holder.adAction.setText(t.getrCount());
			// The source field is HTML; fromHtml drops the markup, and string concatenation turns
			// the result into plain text after the "来自" prefix.
			holder.adTitle.setText("来自"+Html.fromHtml(t.getSource()));
		}
		return convertView;
	}

	/**
	 * No local cache is offered for this list.
	 */
	@Override
	public Data loadLocalData(String cache_prefix, int level, int page_size,
			String cache_item) {
		return null;
	}

	/**
	 * uids always starts with the fixed "1000000000", so the request never has an empty list; with
	 * rows a ("1") and b ("0") it becomes "1000000000,a". The page is zero-based here and
	 * one-based in the URL, so page 0 is sent as page=1.
	 */
	@Override
	public Data loadData(String cache_item, String url, int page, int count,
			boolean isPullDown, String fav_opids) throws ParseException,
			JSONException {
		loadType = 5;
		List parts = loadParts("weibos");
		String uids = "1000000000";
		for (int i = 0; i < parts.size(); i++) {
			if ("1".equals(((part) parts.get(i)).part_choise)) {
				uids = uids + "," + ((part) parts.get(i)).part_sa;
			}
		}
		Data data=new Data();
		data.list=parseStatuses(ApiConfig.apiUrl+"?action=weibo_subscribed_list&uids=" + uids + "&page="
				+ (page + 1) + "&count=" + count);
		return data;
	}

	@Override
	public boolean handleItemClick(AdType item, int postion) {
		return onItemClick((WeiboItemInfo) item, postion);
	}

	/**
	 * The target activity is chosen by an action string from resources; context must be an
	 * Activity for the transition cast, and the click is always reported as handled.
	 */
	public boolean onItemClick(WeiboItemInfo item, int postion) {
		Intent i = new Intent();
		i.setAction(context.getResources().getString(R.string.con_wb_init));
		i.putExtra("item", item);
		context.startActivity(i);
		((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.keep_current);
		return true;
	}

	@Override
	public View getHeaderView(AdType item) {
		return getDetailView((WeiboItemInfo) item);
	}

	public View getDetailView(WeiboItemInfo item) {
		Intent i = ((Activity) context).getIntent();
		i.getSerializableExtra("item");
		return super.getHeaderView(item);
	}

	/**
	 * Selects part_list rows whose part_type equals type, passing the bounds 0 and 1000. Because
	 * choiceMap is cleared only after the query returns, a failed query logs the error, returns an
	 * empty list and leaves the previous map in place.
	 */
	public List loadParts(String type) {
		ArrayList datas = new ArrayList();
		try {
			datas = DatabaseManager
					.getInstance()
					.queryList("part_list", part.class,
							"part_type='" + type + "'", 0, 1000);
			choiceMap.clear();
			for (part m : (ArrayList<part>) datas) {
				choiceMap.put(m.part_sa, m.part_choise);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return datas;
	}
}
