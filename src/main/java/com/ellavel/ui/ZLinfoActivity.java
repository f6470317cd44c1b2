/*
 * Shows one column for the list item passed as the "item" extra. The title bar shows the item's
 * author, and a ZLinfoSinglerListFragment for its nid fills R.id.zhuanlan_block. The "more"
 * control opens the column list screen by action.
 */
package com.ellavel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.entity.Listitem;
import com.ellavel.fragment.ZLinfoSinglerListFragment;

public class ZLinfoActivity extends BaseActivity {

	Listitem listItem = null;

	@Override
	public void finish() {
		super.finish();
		// This comes after super.finish so that this exit uses the slide animation.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuanlan_item);
		TextView titleView = (TextView) findViewById(R.id.title);
		// The "item" extra must be present, since its author and nid are read without a null
		// check.
		listItem = (Listitem) getIntent().getSerializableExtra("item");
		titleView.setText(listItem.author);
		initFragment();
	}

	Fragment listFragment = null;

	public void initFragment() {
		String tag = "weibo_fragment";
		FragmentManager mFragmentManager = this.getSupportFragmentManager();
		FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
		Fragment zhuanli_block = getSupportFragmentManager().findFragmentByTag(
				tag);
		// A fragment found by tag, as happens after the activity is recreated, is reattached
		// instead of added again, so the block does not get a second copy.
		if (zhuanli_block != null) {
			mTransaction.attach(zhuanli_block);
			mTransaction.commit();
		} else {
			zhuanli_block = ZLinfoSinglerListFragment.newInstance(
					listItem.nid, "list");
			mTransaction.add(R.id.zhuanlan_block, zhuanli_block, tag);
			mTransaction.commit();
		}
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	public void things(View v) {
		// Only R.id.zhuanlan_more is handled; other ids fall through to the empty default.
		switch (v.getId()) {
		case R.id.zhuanlan_more: {
			Intent intent = new Intent();
			intent.setAction(getResources().getString(R.string.activity_zhuanlan_list));
			startActivity(intent);
			break;
		}
		default:
			break;

		}

	}

}
