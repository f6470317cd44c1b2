/*
 * Data callback that writes the received date field, followed by the unit 条, into the comments
 * activity's count label; an empty date leaves the label unchanged.
 */
package com.ellavel.ui;

import com.ellavel.entity.Data;
import com.ellavel.fragment.DataCallback;

class ArticleCommentsCallback implements DataCallback{
	
	final ArticleCommentsActivity commentsActivity;
	
	ArticleCommentsCallback(ArticleCommentsActivity activity){
		commentsActivity = activity;
	}

	@Override
	public void onData(Data data) {
		if (!"".equals(data.date)) {
			commentsActivity.how_text.setText(data.date + "条");
		}
	}
	
}
