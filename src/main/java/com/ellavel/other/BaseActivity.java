/*
 * Shared setup for sliding-menu screens. onCreate sets the title from the constructor's string
 * resource, installs the left menu and its look, and starts the push alarm when the time_tip flag
 * is set. It also builds one image loader for the whole app on first use and initialises
 * ClientInfo.
 */
package com.ellavel.other;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ellavel.app.ShareApplication;
import com.ellavel.dao.ClientInfo;
import com.ellavel.loadimage.ImageCache;
import com.ellavel.loadimage.ImageCacheParams;
import com.ellavel.loadimage.ImageLoader;
import com.ellavel.push.PushManager;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;
import com.utils.PerfHelper;

public class BaseActivity extends SlidingFragmentActivity {

	protected Fragment mFrag;
	private int mTitleRes;

	public BaseActivity(int titleRes) {
		mTitleRes = titleRes;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(mTitleRes);

		// The sliding-menu activity requires a behind view set during onCreate, and menu_behind
		// fills that slot.
		setBehindContentView(R.layout.menu_behind);

		SlidingMenu sm = getSlidingMenu();
		sm.setMenu(R.layout.menu_left);
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.defaultshadow);
		sm.setBehindOffsetRes(R.dimen.menu_offset);
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		sm.setSecondaryBehindOffsetRes(R.dimen.menu_offset);
		// The current alarm time is saved to preferences before the alarm is started.
		if(this.getResources().getBoolean(R.bool.time_tip)){
            PerfHelper.setInfo("p_alarm_time_setting", PushManager.getAlarmTime());
            PushManager.startAlarm(this, true);
        }
		// The loader lives in a static field of ShareApplication, so only the first screen to run
		// this creates it.
		if (ShareApplication.imageLoader == null) {
			ImageCacheParams cacheParams = new ImageCacheParams("images");
			ImageLoader loader = new ImageLoader(this, 800);
			loader.setImageCache(ImageCache.getInstance(this, cacheParams));
			ShareApplication.imageLoader = loader;
		}
		ClientInfo.init(this);
	}


	/**
	 * The home button toggles the sliding menu; other items go to the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home: {
			toggle();
			return true;
		}
		}
		return super.onOptionsItemSelected((android.view.MenuItem) item);
	}


	/**
	 * Adds no items and returns true.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
