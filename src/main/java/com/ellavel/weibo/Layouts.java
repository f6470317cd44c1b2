package com.ellavel.weibo;

/**
 * Layouts of the weibo screens, under the names of the generated R.layout.
 */
class Layouts {
	static final int activity_pinglun = R.layout.activity_pinglun;
	static final int activity_weibo_info = R.layout.activity_weibo_info;
	static final int list_weibo = R.layout.list_weibo;
	static final int wb_list_items = R.layout.wb_list_items;
}
