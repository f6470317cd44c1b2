package com.ellavel.weibo;

/**
 * View ids of the weibo screens, under the names of the generated R.id.
 */
class Ids {
	static final int loading = R.id.loading;
	static final int part_content = R.id.part_content;
	static final int title_back = R.id.title_back;
	static final int title_comment = R.id.title_comment;
	static final int title_forwoarding = R.id.title_forwoarding;
	static final int title_forword = R.id.title_forword;
	static final int title_title = R.id.title_title;
	static final int wb_checkbox = R.id.wb_checkbox;
	static final int wb_pinglun_conmment = R.id.wb_pinglun_conmment;
	static final int wb_pinglun_marktext = R.id.wb_pinglun_marktext;
	static final int wb_pinglun_zishu = R.id.wb_pinglun_zishu;
	static final int wb_text = R.id.wb_text;
	static final int wb_myimageview = R.id.wb_myimageview;
	static final int wb_myimageview_img = R.id.wb_myimageview_img;
	static final int wv_retweeted = R.id.wv_retweeted;
	static final int wb_zf_username = R.id.wb_zf_username;
	static final int wb_status = R.id.wb_status;
	static final int retweeted_myimageview = R.id.retweeted_myimageview;
	static final int wb_retweeted__myimageview_img = R.id.wb_retweeted__myimageview_img;
	static final int wb_source = R.id.wb_source;
	static final int wb_zhuanfa_count = R.id.wb_zhuanfa_count;
	static final int wb_pinglun_count = R.id.wb_pinglun_count;
	static final int wb_user_img = R.id.wb_user_img;
	static final int wb_user_name = R.id.wb_user_name;
	static final int wb_no_pc = R.id.wb_no_pc;
	static final int wb_create_time = R.id.wb_create_time;
}
