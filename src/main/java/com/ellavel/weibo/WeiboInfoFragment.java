package com.ellavel.weibo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.entity.AdType;
import com.ellavel.entity.Items;
import com.utils.PerfHelper;

import java.util.List;

/**
 * One weibo and its comments. The weibo is the list's row, loaded by its id as WeiboFragment loads
 * a timeline; the comments (layout listLayoutId) sit under it with a status line. Touching that
 * line loads the next page of comments (WeiboLoadTask) when Sina is bound, else opens the binding.
 */
public class WeiboInfoFragment extends WeiboFragment {
	public int listLayoutId;
	public TextView statusText;
	public View loadingView;
	public LinearLayout commentList;
	/** Pages of comments shown so far. */
	public int commentPage;
	public boolean isLoading;
	public String bindUrl = "http://push.cms.example/wb/bind_v2.php";
	public View.OnClickListener bindClickListener = new ShareBindClickListener(this);

	/**
	 * wbId is the weibo shown; tag is the list kind.
	 */
	public static WeiboInfoFragment newInstance(String wbId, String tag) {
		WeiboInfoFragment fragment = new WeiboInfoFragment();
		fragment.initParams(wbId, tag);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		boolean first = rootView == null;
		View view = super.onCreateView(inflater, container, savedInstanceState);
		if (first) {
			View comments = inflater.inflate(listLayoutId, listView, false);
			commentList = (LinearLayout) comments.findViewById(R.id.wb_comment_list);
			statusText = (TextView) comments.findViewById(R.id.wb_comment_status);
			loadingView = comments.findViewById(R.id.loading);
			statusText.setOnTouchListener(new TouchForwardListener(this));
			listView.addFooterView(comments, null, false);
			loadComments();
		}
		return view;
	}

	/**
	 * The row is the weibo already shown, so a tap on it opens nothing.
	 */
	@Override
	public boolean handleItemClick(AdType item, int position) {
		return false;
	}

	/**
	 * The list holds the one weibo, so it has no next page.
	 */
	@Override
	public void loadNextPage() {
	}

	/**
	 * Loads the weibo again (its counts change after a comment or a repost) and its comments from
	 * the first page.
	 */
	public void reloadData() {
		loadFirstPage();
		loadComments();
	}

	/**
	 * Starts the first page of comments when Sina is bound, else shows the bind prompt.
	 */
	void loadComments() {
		commentList.removeAllViews();
		commentPage = 0;
		if (PerfHelper.getBooleanData("p_share_state_setting" + "sina")) {
			bindClickListener.onClick(statusText);
		} else {
			new NoBindRunnable(this).run();
		}
	}

	/**
	 * Adds a page of comments (Items) under the weibo.
	 */
	public void addComments(List comments) {
		LayoutInflater inflater = LayoutInflater.from(context);
		for (Object o : comments) {
			Items comment = (Items) o;
			View row = inflater.inflate(R.layout.wb_comment_item, commentList, false);
			((TextView) row.findViewById(R.id.user_name)).setText(comment.title);
			((TextView) row.findViewById(R.id.item_date)).setText(comment.other);
			((TextView) row.findViewById(R.id.item_text)).setText(comment.des);
			ShareApplication.imageLoader.loadImage(comment.icon,
					(ImageView) row.findViewById(R.id.head_icon));
			commentList.addView(row);
		}
	}
}
