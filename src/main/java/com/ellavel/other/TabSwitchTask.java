/*
 * Switches the main screen to the tab whose view was tapped. It restores the previous tab button's
 * look, marks the new one and sets the title bar. It then detaches the current fragment and either
 * reattaches the fragment already stored under the tapped view's id or creates a new one and adds
 * it under that id. The activity's oldview, lastViewId and frag fields carry state from one run to
 * the next, so each run depends on what the previous run left there.
 */
package com.ellavel.other;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ellavel.fragment.HomeFragment;
import com.ellavel.fragment.PartFragment;
import com.ellavel.fragment.WeiboFragment;
import com.ellavel.fragment.ZLSinglerListFragment;
import com.ellavel.view.BtnLinearLayout;

class TabSwitchTask implements Runnable {
	TabSwitchTask(LeftAndRightActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	public void run() {
		// On the first run there is no previous tab, so lastViewId keeps whatever value it already
		// had.
		if (this.activity.oldview != null) {
			this.activity.setOldSatate(this.activity.oldview, 1);
			this.activity.lastViewId = this.activity.oldview.getId();
		}

		this.activity.oldview = (BtnLinearLayout) this.view;
		this.activity.setOldSatate(this.activity.oldview, 0);
		FragmentTransaction transaction = this.activity.getSupportFragmentManager()
				.beginTransaction();
		// Fragments are tagged with their tab view's id as a string, e.g. id 2131 becomes tag
		// "2131", which is how a tab's fragment is found again.
		Fragment existing = this.activity.getSupportFragmentManager()
				.findFragmentByTag(this.view.getId() + "");
		// Detach rather than remove keeps the old fragment in the manager, so the tag lookup above
		// can reattach it later.
		if (this.activity.frag != null) {
			transaction.detach(this.activity.frag);
		}
		// 点第一个tab
		switch (this.view.getId()) {
		case R.id.tab_home:
			this.activity.text_title.setText("");
			this.activity.text_title
					.setBackgroundResource(R.drawable.title_logo);
			if (this.activity.frag != null) {
				transaction.detach(this.activity.frag);
			}

			// A fragment that already exists is reattached and committed here. The return skips
			// the add below, which would otherwise register a second fragment under the same tag.
			if (existing != null) {
				transaction.attach(existing);
				this.activity.frag = existing;
				// commitAllowingStateLoss lets the switch go through even after the activity has
				// saved its state, at the cost of this change not being restored.
				transaction.commitAllowingStateLoss();
				return;
			}

			this.activity.frag = HomeFragment.newInstance(
					"hyxw", "news");
			break;
			// 专栏
		case R.id.tab_channel:
		case R.id.tab_column:
			this.activity.text_title.setText("专栏");
			this.activity.text_title.setBackgroundResource(0);
			if (existing != null) {
				transaction.attach(existing);
				this.activity.frag = existing;
				transaction.commitAllowingStateLoss();
				return;
			}

			this.activity.frag = ZLSinglerListFragment.newInstance("zl", "zl");
			break;
		case R.id.tab_section:
			this.activity.text_title.setText("视觉");
			this.activity.text_title.setBackgroundResource(0);
			if (existing != null) {
				transaction.attach(existing);
				this.activity.frag = existing;
				transaction.commitAllowingStateLoss();
				return;
			}

			this.activity.frag = PartFragment.newInstance("sj");
			break;
		// /微博
		case R.id.tab_weibo:
			this.activity.text_title.setText("微博");
			this.activity.text_title.setBackgroundResource(0);
			if (existing != null) {
				transaction.attach(existing);
				this.activity.frag = existing;
				transaction.commitAllowingStateLoss();
				return;
			}
			this.activity.frag = WeiboFragment.newInstance("1000000001", "weibo");
			break;
		case R.id.tab_rank:
			this.activity.text_title.setText("阅读排行榜");
			this.activity.text_title.setBackgroundResource(0);
			if (existing != null) {
				transaction.attach(existing);
				this.activity.frag = existing;
				transaction.commitAllowingStateLoss();
				return;
			}

			this.activity.frag = PartFragment.newInstance("ydphb");
		default:
			break;

		}
		// Only reached for a newly created fragment, which is added under the tapped view's id so
		// that a later tap finds it.
		transaction.add(R.id.content_frame, this.activity.frag, this.view.getId()
				+ "");
		transaction.commitAllowingStateLoss();
	}

	private final LeftAndRightActivity activity;
	private final View view;
}
