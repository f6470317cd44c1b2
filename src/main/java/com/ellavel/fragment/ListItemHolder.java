/*
 * Plain holder of one list row's views: an ad block, source, time and count texts in an info bar,
 * and a photo frame with thumb, title and subtitle.
 */
package com.ellavel.fragment;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ListItemHolder {
	FrameLayout adFrame;
	ImageView adImage;
	TextView adTitle;
	TextView adDesc;
	TextView adAction;
	TextView source;
	TextView time;
	LinearLayout infoBar;
	TextView count;
	FrameLayout photoFrame;
	ImageView thumb;
	TextView title;
	TextView subtitle;
}
