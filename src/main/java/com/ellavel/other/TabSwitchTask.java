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
		if (this.activity.oldview != null) {
			this.activity.setOldSatate(this.activity.oldview, 1);
			this.activity.lastViewId = this.activity.oldview.getId();
		}

		this.activity.oldview = (BtnLinearLayout) this.view;
		this.activity.setOldSatate(this.activity.oldview, 0);
		FragmentTransaction transaction = this.activity.getSupportFragmentManager()
				.beginTransaction();
		Fragment existing = this.activity.getSupportFragmentManager()
				.findFragmentByTag(this.view.getId() + "");
		if (this.activity.frag != null) {
			transaction.detach(this.activity.frag);
		}
		// 点第一个tab
		switch (this.view.getId()) {
		case 2131034201:
			this.activity.text_title.setText("");
			this.activity.text_title
					.setBackgroundResource(2130837961);
			if (this.activity.frag != null) {
				transaction.detach(this.activity.frag);
			}

			if (existing != null) {
				transaction.attach(existing);
				this.activity.frag = existing;
				transaction.commitAllowingStateLoss();
				return;
			}

			this.activity.frag = HomeFragment.newInstance(
					"hyxw", "news");
			break;
			// 专栏
		case 2131034203:
		case 2131034207:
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
		case 2131034209:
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
		case 2131034211:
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
		case 2131034212:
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
		transaction.add(2131034315, this.activity.frag, this.view.getId()
				+ "");
		transaction.commitAllowingStateLoss();
	}

	private final LeftAndRightActivity activity;
	private final View view;
}
