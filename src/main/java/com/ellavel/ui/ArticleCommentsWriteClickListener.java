/*
 * Click listener that opens the comment-writing screen through an implicit intent carrying the
 * article's mId as the "id" extra.
 */
package com.ellavel.ui;

import android.content.Intent;
import android.view.View;

class ArticleCommentsWriteClickListener implements View.OnClickListener{
	
	final ArticleCommentsActivity commentsActivity;
	
	ArticleCommentsWriteClickListener(ArticleCommentsActivity activity){
		commentsActivity = activity;
	}

	public void onClick(View v) {
		Intent intent=new Intent();
		intent.putExtra("id", commentsActivity.mId);
		// The action string comes from resources, so whichever activity declares that action in
		// its intent filter receives the intent.
		intent.setAction(commentsActivity.getResources().getString(R.string.write_comment_action));
		commentsActivity.startActivity(intent);
	}

}
