package com.ellavel.weibo;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one weibo row (wb_list_items), kept in the row's tag.
 */
class WeiboViewHolder {
	TextView createTime;
	TextView userName;
	TextView text;
	TextView retweetedText;
	TextView retweetedUserName;
	TextView source;
	TextView commentCount;
	TextView repostCount;
	ImageView pictureMark;
	ImageView userImage;
	FrameLayout imageFrame;
	FrameLayout retweetedImageFrame;
	LinearLayout retweetedLayout;
}
