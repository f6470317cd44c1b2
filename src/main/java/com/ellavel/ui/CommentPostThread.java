/*
 * Background thread that posts the comment text for the activity's current article under the
 * activity's authorName, passing the activity's handler to receive the result.
 */
package com.ellavel.ui;

class CommentPostThread extends Thread{
	
	final AritcleCommentActivity commentActivity;
	private final String commentText;
	
	CommentPostThread(AritcleCommentActivity activity,String text){
		commentActivity = activity;
		commentText = text;
	}
	
	@Override
	public void run() {
		commentActivity.article_comment(commentActivity.mArticleId, commentActivity.authorName, commentText, commentActivity.mHandler);
	}

}
