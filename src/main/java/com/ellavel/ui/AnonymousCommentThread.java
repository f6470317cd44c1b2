/*
 * Background thread that posts the comment text for the activity's current article under a fixed
 * anonymous author name, passing the activity's handler to receive the result.
 */
package com.ellavel.ui;

class AnonymousCommentThread extends Thread{
	
	final AritcleCommentActivity commentActivity;
	private final String commentText;
	
	AnonymousCommentThread(AritcleCommentActivity activity,String text){
		commentActivity = activity;
		commentText = text;
	}
	
	@Override
	public void run() {
		commentActivity.article_comment(commentActivity.mArticleId, "匿名网友", commentText, commentActivity.mHandler);
	}

}
