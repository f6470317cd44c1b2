package com.ellavel.weibo;

/**
 * Animations of the weibo screens, under the names of the generated R.anim.
 */
class Anims {
	static final int xwbl_close_enter = R.anim.xwbl_close_enter;
	static final int xwbl_close_exit = R.anim.xwbl_close_exit;
}
