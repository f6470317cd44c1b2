/*
 * Shows one microblog item in a detail screen. initFragment places a WeiboInfoFragment, built from
 * the serialized "item" extra, in part_content. The title buttons routed through things open the
 * comment, forward or full-image screens. A return from the comment screen with result 10000 makes
 * the fragment reload. Every exit goes through finish, which adds the closing animation.
 */
package com.ellavel.weibo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.entity.WeiboItemInfo;

public class WeiBoInfoActivity extends BaseActivity {
	WeiboInfoFragment infoFragment = null;
	@Override
	public void finish() {
		super.finish();
		// Setting the transition right after super.finish replaces the default closing animation.
		this.overridePendingTransition(R.anim.xwbl_close_enter,
				R.anim.xwbl_close_exit);
	}
	Fragment currentFragment = null;
	/**
	 * Reuses the fragment restored under the tag it is added with (after recreation), giving it
	 * its layout again; otherwise it builds one from the item id. "item" must be present.
	 */
	public void initFragment() {
		WeiboItemInfo item = (WeiboItemInfo) getIntent()
				.getSerializableExtra("item");
		String tag = R.id.part_content+"";
		Fragment restored = getSupportFragmentManager().findFragmentByTag(tag);

		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		if (restored != null) {
			infoFragment = (WeiboInfoFragment) restored;
			// The layout is not restored with the fragment.
			infoFragment.listLayoutId = R.layout.list_weibo;
		}
		if (infoFragment == null) {
			infoFragment = WeiboInfoFragment.newInstance(item.getId(),
					"wb_info");
			infoFragment.listLayoutId = R.layout.list_weibo;
		}

		// Removes the previously shown fragment so that only one sits in part_content; replace
		// leaves a restored fragment that is already there in place instead of adding it twice.
		if (currentFragment != null) {
			ft.remove(currentFragment);
		}
		currentFragment = infoFragment;
		ft.replace(R.id.part_content, currentFragment, R.id.part_content+"");
		ft.commit();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the comment screen is started for a result (request 1 in things), so only it can
		// trigger this reload; infoFragment is already set by onCreate when any result arrives.
		if(resultCode == 10000){
			infoFragment.reloadData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibo_info);
		initFragment();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through finish so it gets the same closing animation as the title back
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void things(View v) {
		int resid = v.getId();
		if(resid == R.id.wb_myimageview_img || v.getId() == R.id.wb_retweeted__myimageview_img){
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setClass(this, WeiboShowImageActivity.class);
				// The view's tag must hold the image path; a view with no tag throws here.
				intent.putExtra("path",  v.getTag().toString());
				startActivity(intent);
			}else if(resid == R.id.title_back){
			finish();
		}else if(resid == R.id.title_comment){
			Intent intent = new Intent();
			WeiboItemInfo item = (WeiboItemInfo) getIntent()
					.getSerializableExtra("item");
			intent.setAction(getResources().getString(R.string.activity_wb_comment));
			// No "type" extra is passed, so the comment screen falls back to type 1 and sends a
			// comment.
			intent.putExtra("sid", item.getId());
			intent.putExtra("sname", "sina");
			
			startActivityForResult(intent,1);
		}else if(resid == R.id.title_forwoarding){
			Intent intent = new Intent();
			WeiboItemInfo item = (WeiboItemInfo) getIntent()
					.getSerializableExtra("item");
			
			intent.setAction(getResources().getString(R.string.activity_wb_comment));
			intent.putExtra("sid", item.getId());
			intent.putExtra("sname", "sina");
			// Type 0 makes the comment screen send a repost, plus a comment when its checkbox is
			// ticked; this launch expects no result, so forwarding never reloads the detail.
			intent.putExtra("type", 0);
			intent.putExtra("title", "微博转发");
			intent.putExtra("info", "同时评论给" + item.getName());
			startActivity(intent);
		}
	}
}
