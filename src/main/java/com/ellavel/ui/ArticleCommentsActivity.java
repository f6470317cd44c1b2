/*
 * Shows the comments of the article whose id comes in the "id" extra, under a header that shows
 * the "count" extra followed by "条". A CommentsFragment is added under the tag "comment_fragment",
 * or the one restored under that tag is reattached, and both get mOnReflashTotal as their
 * listController. The comment_view image opens a writing action through its own click listener.
 */
package com.ellavel.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.fragment.CommentsFragment;
import com.ellavel.fragment.DataCallback;

public class ArticleCommentsActivity extends BaseActivity {
	public ImageView comment_view;
	public FragmentManager fragmentManager = null;
	String mId;
	public TextView how_text;

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.come_from_zero, R.anim.come_from_right);
	}

	public void onClick(View v) {
		if (R.id.back == v.getId()) {
			finish();
		}
	}

	@Override
	public void things(View view) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature is requested before setContentView(), as the window requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mId = getIntent().getStringExtra("id");
		setContentView(R.layout.article_comments);
		comment_view = (ImageView) findViewById(R.id.comment_view);
		how_text = (TextView) findViewById(R.id.how_text);
		String count = (getIntent().getStringExtra("count"));
		// A missing "count" extra shows as "null条".
		how_text.setText(count + "条");
		comment_view.setOnClickListener(new ArticleCommentsWriteClickListener(this));
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// After recreation, the fragment restored under this tag is reattached instead of adding a
		// second one. Both the restored and a newly created fragment get listController.
		CommentsFragment partFragment = (CommentsFragment) getSupportFragmentManager().findFragmentByTag("comment_fragment");
		if (partFragment != null) {
			partFragment.listController = mOnReflashTotal;
			transaction.attach(partFragment);
			transaction.commit();
		} else {
			if (partFragment == null) {
				partFragment = CommentsFragment.newInstance(mId);
				partFragment.listController = mOnReflashTotal;
			}
			transaction.add(R.id.fragment_container, partFragment, "comment_fragment");
			transaction.commit();
		}
	}

	/**
	 * The field initialiser runs at construction, before onCreate(), so the callback exists when
	 * it is handed to the fragment.
	 */
	public DataCallback mOnReflashTotal = new ArticleCommentsCallback(this);

}
