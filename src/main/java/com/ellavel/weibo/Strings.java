package com.ellavel.weibo;

/**
 * Strings (intent actions and texts) of the weibo screens, under the names of the generated
 * R.string.
 */
class Strings {
	static final int activity_share_bind = R.string.activity_share_bind;
	static final int activity_wb_comment = R.string.activity_wb_comment;
	static final int activity_wb_info = R.string.activity_wb_info;
	static final int not_null_tip = R.string.not_null_tip;
}
