/*
 * Shows the home feed as a vertical stack of cards, each with an image, title, summary and a
 * weekday-and-date label. onCreateView fixes category "top" and listType "home", and inflates the
 * layout only once per instance. initViews sets the handler, sizes the images from the phone width
 * and starts a HomeLoadThread. fetchData loads the home ads and posts to ApiConfig.rankUrl through
 * loadData, which parses the JSON with parseData and caches the raw response. It then puts the ads
 * in front and calls onDataLoaded. showItems rebuilds the scroll view's children from data.list
 * and wires the click and refresh listeners.
 */
package com.ellavel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellavel.ad.AdManager;
import com.ellavel.app.ShareApplication;
import com.ellavel.basefragment.BaseFragment;
import com.ellavel.dao.ApiConfig;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.AdType;
import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;
import com.ellavel.exception.ServerException;
import com.ellavel.share.DataFetcher;
import com.ellavel.view.PageChangeListener;
import com.ellavel.view.PullToRefreshVerticalScrollView;
import com.ellavel.view.VerticalScrollView;
import com.utils.PerfHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements PageChangeListener {
	public View contentView;
	int screenHeight;
	public View footerView;
	PullToRefreshVerticalScrollView refreshView;
	/** 这个布局是图片的布局 */
	public LinearLayout.LayoutParams imageLayoutParams;

	/**
	 * Created on the first bindItemView call and then shared by every card's image frame. The -8
	 * right margin lets the frame reach 8 px past its parent's right edge.
	 */
	public RelativeLayout.LayoutParams itemLayoutParams;

	/**
	 * bindItemView joins the two formats into a weekday abbreviation in the default locale, a
	 * space, then the day and an upper-cased English month abbreviation.
	 */
	SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd MMM",
			Locale.ENGLISH);
	SimpleDateFormat weekdayFormat = new SimpleDateFormat("E");

	/**
	 * showItems sizes this to one slot per data.list entry before binding. bindItemView uses its
	 * length to find the last card, so it must be set before any binding.
	 */
	public View[] itemViews;
	public LinearLayout container;

	View.OnClickListener itemClickListener = new HomeItemClickListener(this);

	public static HomeFragment newInstance(String title, String type) {
		HomeFragment homeFragment = new HomeFragment();
		homeFragment.initParams(title, type);
		return homeFragment;
	}

	@Override
	public View getView(View contentView, final AdType ad, final int position) {
		Listitem item = (Listitem) ad;
		return bindItemView(contentView, item, position);
	}

	/**
	 * Always inflates a new card and ignores contentView. An item whose isad is "true" shows
	 * today's date and loads its icon from AdManager.baseUrl. Any other item shows its u_date and
	 * loads its icon from ApiConfig.picUrl.
	 */
	public View bindItemView(View contentView, Listitem item,
			final int position) {
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.home_item_layout, null);
		ImageView imgImageView = (ImageView) convertView
				.findViewById(R.id.home_item_image);
		TextView titleTextView = (TextView) convertView
				.findViewById(R.id.home_item_title);
		TextView dateTextView = (TextView) convertView
				.findViewById(R.id.home_item_date);
		if ("true".equals(item.isad)) {
			Date date = new Date();
			try {
				dateTextView.setText(weekdayFormat.format(date) + " "
						+ dayMonthFormat.format(date).toUpperCase());

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				// u_date is taken as seconds and scaled to milliseconds, so "1000" becomes
				// 1,000,000 ms. A null or non-numeric u_date makes parseLong throw; that is
				// caught, and the date text stays as inflated.
				java.sql.Date pubDate = new java.sql.Date(
						Long.parseLong(item.u_date) * 1000L);
				dateTextView.setText(weekdayFormat.format(pubDate) + " "
						+ dayMonthFormat.format(pubDate).toUpperCase());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		titleTextView.setText(item.title);
		TextView des = (TextView) convertView
				.findViewById(R.id.home_item_summary);
		imgImageView.setLayoutParams(imageLayoutParams);
		if ("true".equals(item.isad)) {
			ShareApplication.imageLoader.loadImage(AdManager.baseUrl + item.icon,
					imgImageView);
			des.setText(item.des);
		} else {
			ShareApplication.imageLoader.loadImage(ApiConfig.picUrl
					+ item.icon, imgImageView);
			des.setText(item.des);
		}

		FrameLayout imglay = (FrameLayout) convertView
				.findViewById(R.id.home_item_imglay);
		if (itemLayoutParams == null) {
			itemLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			itemLayoutParams.setMargins(0, 0, -8, 0);
		}

		// Only the final card swaps its divider for the last-item drawable.
		if (position == itemViews.length - 1) {
			ImageView lineImageView = (ImageView) convertView
					.findViewById(R.id.home_item_line);
			lineImageView.setImageResource(R.drawable.home_item_line_last);
		}
		imglay.setLayoutParams(itemLayoutParams);
		return convertView;
	}

	@Override
	public View getHeaderView(AdType ad) {
		return createAdView((Listitem) ad);
	}

	public View createAdView(Listitem item) {
		return null;
	}

	@Override
	public Data parseData(String response) {
		Data data = new Data();

		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.has("code") && jsonObject.getInt("code") == 0) {
				// 当code为0的时候表明报错
				throw new ServerException(jsonObject.getString("msg"));
			}
			JSONArray listJsonArray = jsonObject.getJSONArray("list");
			int length = listJsonArray.length();
			for (int i = 0; i < length; i++) {
				Listitem item = new Listitem();
				JSONObject newsObject = listJsonArray.getJSONObject(i);
				item.nid = newsObject.getString("id");
				item.title = newsObject.getString("title");
				item.u_date = newsObject.getString("creation_time");
				item.list_type = listType;
				item.sa = category;
				item.other = newsObject.getString("comment_count");
				JSONObject sign = newsObject.getJSONObject("sign");
				// The first matching flag wins, in the order pic, special, vote; sign
				// {"special":"1","vote":"1"} gives 2. pic is read as an int, but special and vote
				// must be the string "1", so a numeric 1 for those falls through.
				if (sign.has("pic") && 1 == sign.getInt("pic")) {
					item.sugfrom = 1;
				} else if (sign.has("special")
						&& "1".equals(sign.get("special"))) {
					item.sugfrom = 2;
				} else if (sign.has("vote") && "1".equals(sign.get("vote"))) {
					item.sugfrom = 3;
				} else {
					item.sugfrom = 0;
				}
				// pic_height overwrites the comment count kept in other, and adddate overwrites
				// creation_time. If icon is missing it throws here and is ignored, while the
				// fields set before it in this block keep their values.
				try {
					if (newsObject.has("des"))
						item.des = newsObject.getString("des");
					if (newsObject.has("pic_height")) {
						item.other = newsObject.getString("pic_height");
					}
					if (newsObject.has("adddate")) {
						item.u_date = newsObject.getString("adddate");
					}
					item.icon = newsObject.getString("icon");
				} catch (Exception e) {

				}

				item.setMarkToNid();
				data.list.add(item);
			}
		} catch (Throwable e) {
			// Rethrows the original throwable unchecked, so a ServerException or JSON error
			// reaches the caller unwrapped.
			throw sneakyThrow(e);
		}
		return data;
	}

	@Override
	public Data loadData(String phpurl, String type, int page,
			int length, boolean loadtype, String listtype) {

		List<NameValuePair> nvp = new ArrayList<NameValuePair>();
		nvp.add(new BasicNameValuePair("height", 960 + ""));
		String json = DataFetcher.post(ApiConfig.rankUrl, nvp);
		Data data = parseData(json);
		if (data != null && data.list != null && data.list.size() > 0) {
			// 下拉刷新
			if (loadtype) {
				DatabaseManager.getInstance().delete("listinfo",
						"listtype=?", new String[] { type });

			}
			DatabaseManager.getInstance().save(type + page, json, type);
		}
		return data;
	}

	@Override
	public void onPageChanged(int index) {
	}

	public void initViews(LayoutInflater inflate) {
		handler = new HomeMessageHandler(this);
		initLayoutParams();
		initData();
		loadFirstPage();
	}

	@Override
	public void loadFirstPage() {
		page = 0;
		new HomeLoadThread(this).start();
	}

	public void initData() {
	}

	@Override
	public void fetchData() {
		page = 0;
		loading = true;

		// If category changes while the request runs, the result is dropped without calling
		// onDataLoaded.
		String saveCategory = category;
		final int pz = pageSize;
		List<Listitem> adList;
		try {
			adList = AdManager.loadHomeAds();
			data = loadData(ApiConfig.homeUrl, category, 0, pz,
					true, listType);
			if (!category.equals(saveCategory)) {
				loading = false;
				return;
			}

			// Ads are put in front only when both the feed and the ad list are non-empty, so ads
			// never show on their own.
			if (data != null && data.list != null && data.list.size() > 0
					&& adList != null && adList.size() > 0) {
				data.list.addAll(0, adList);
			}
			onDataLoaded(data, true);
		} catch (Exception e) {
			// Replacing data with an empty Data before onLoadFailed keeps stale items out of later
			// reads of data.list.
			data = new Data();
			onLoadFailed(e);
		} finally {
			loading = false;

		}
	}

	/**
	 * Must run after contentView is inflated, since it looks up the refresh view and the footer
	 * inside it. Image height is 468/640 of the phone width, so 480 px gives 351.
	 */
	public void initLayoutParams() {
		screenHeight = PerfHelper.getIntData(PerfHelper.P_PHONE_H);
		refreshView = (PullToRefreshVerticalScrollView) contentView
				.findViewById(R.id.refreshview);
		((VerticalScrollView) refreshView.getRefreshableView()).pageListener = this;
		int titleImageHeight = 468 * PerfHelper.getIntData(PerfHelper.P_PHONE_W)
				/ 640;
		imageLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, titleImageHeight);
		footerView = (View) contentView.findViewById(R.id.home_footer);

	}

	/**
	 * Replaces every child of the scroll view and tags each card with its Listitem for the click
	 * listener, then scrolls back to the first screen. It reads data.list, so data must be
	 * non-null.
	 */
	public void showItems() {
		List<Listitem> items = data.list;
		int itemCount = items.size();
		itemViews = new View[itemCount];
		((VerticalScrollView) refreshView.getRefreshableView()).removeAllViews();
		for (int i = 0; i < itemCount; i++) {
			itemViews[i] = bindItemView(null, items.get(i), i);
			itemViews[i].setOnClickListener(itemClickListener);
			itemViews[i].setTag(items.get(i));
			((VerticalScrollView) refreshView.getRefreshableView())
					.addView(itemViews[i]);
		}
		((VerticalScrollView) refreshView.getRefreshableView()).setToScreen(0);
		refreshView.postInvalidate();
		refreshView.setOnRefreshListener(new HomeRefreshListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		category = "top";
		listType = "home";
		// Later calls move the existing view into a new wrapper. It is detached from the old
		// wrapper first, because a view can have only one parent.
		if (contentView == null) {
			this.container = new LinearLayout(context);
			contentView = inflater.inflate(R.layout.home_layout, null);
			initViews(inflater);
			this.container.addView(contentView);
		} else {
			this.container.removeAllViews();
			this.container = new LinearLayout(getActivity());
			this.container.addView(contentView);
		}
		return this.container;
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		throw (T) thrown;
	}

}
