package com.ellavel.basefragment;

import android.os.AsyncTask;
import android.view.View;

import com.ellavel.weibo.WeiboApi;
import com.ellavel.weibo.WeiboInfoFragment;
import com.solmerio.R;

import java.util.ArrayList;

/**
 * Loads the next page of a weibo's comments through the bound Sina account and shows it under the
 * weibo of its WeiboInfoFragment.
 */
public class WeiboLoadTask extends AsyncTask<Void, Void, ArrayList> {
	final WeiboInfoFragment fragment;

	public WeiboLoadTask(WeiboInfoFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Pages of comments count from 1.
	 */
	@Override
	protected ArrayList doInBackground(Void... params) {
		return WeiboApi.loadComments("sina", fragment.category, fragment.commentPage + 1,
				fragment.pageSize);
	}

	@Override
	protected void onPostExecute(ArrayList comments) {
		fragment.isLoading = false;
		fragment.loadingView.setVisibility(View.GONE);
		if (comments.isEmpty()) {
			fragment.statusText.setText(R.string.no_more_data);
		} else {
			fragment.commentPage++;
			fragment.addComments(comments);
			fragment.statusText.setText(R.string.weibo_comment_more);
		}
	}
}
