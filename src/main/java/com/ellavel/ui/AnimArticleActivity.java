/*
 * Shows the articles passed in the launching intent as swipeable pages, one YcArticleFragment
 * each, and keeps the favourite icon, the read flag, day or night colours and the font size in
 * step with the selected page. initFragment reads the list and start position, drops an ad entry,
 * and publishes the list, pager and activity through static fields before the adapter builds
 * fragments. onPageSelected restyles the page's web view through JavaScript, and things handles
 * the back, bookmark, favourite and share buttons against the listitemfa table.
 */
package com.ellavel.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.cyberplayer.sdk.BCyberPlayerFactory;
import com.ellavel.ad.AdManager;
import com.ellavel.app.ShareApplication;
import com.ellavel.baseui.BaseArticleActivity;
import com.ellavel.baseview.GestureCallback;
import com.ellavel.baseview.GestureListener;
import com.ellavel.baseview.ImageDetailViewPager;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.share.DataFetcher;
import com.ellavel.entity.Listitem;
import com.ellavel.fragment.YcArticleFragment;
import com.ellavel.loadimage.Utils;
import com.ellavel.view.TitleWebView;
import com.ellavel.view.VisibilityListener;
import com.utils.PerfHelper;

import java.util.List;

public class AnimArticleActivity extends BaseArticleActivity implements
		ViewPager.OnPageChangeListener,
		GestureListener,GestureCallback,VisibilityListener {
	/**
	 * Preference key; show() animates the top bar only while this stored boolean is true.
	 */
	public static String NYSZBOOLE="nyszboole";
	/*是否是第一次使用文章界面*/
	public static final String ISFIRST_HELP="isfirst_help_article";
	Fragment previousFragment = null;
	Fragment currentFragment = null;
	ImageDetailViewPager imagePager;
	ArticlePagerAdapter pagerAdapter;
	int currentIndex = 0;
	List items;
	View favButton;
	/**
	 * Slides the top bar down from one own height above into place; topOutAnimation reverses it,
	 * and the bottom pair does the same downward. initFragment gives 200 ms to the top pair and
	 * 400 ms to the bottom pair.
	 */
	TranslateAnimation topInAnimation = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

	TranslateAnimation topOutAnimation = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, -1.0f);

	TranslateAnimation bottomInAnimation = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
	
	TranslateAnimation bottomOutAnimation = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
	boolean barVisible = false;
	boolean barLocked = false;
	AdManager adView;
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_chat_in, R.anim.slide_chat_out);
	}

	/**
	 * Asks whether to install the player engine; the positive button hands the context to
	 * ApkInstallClickListener, and the negative one only closes the dialog.
	 */
	public static void Install(Context mContext) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setIcon(R.drawable.icon);
		builder.setTitle("未安装播放引擎");
		builder.setMessage("马上安装播放引擎");
		builder.setPositiveButton("安装",new ApkInstallClickListener(mContext))
				.setNegativeButton("取消", null).show();
	}

	/**
	 * Divides by the screen density and rounds half up: 301 at density 2 gives (int) 151.0 = 151.
	 */
	private int dpToPx(float dp) {
		return (int) (dp / density + 0.5f);
	}
	public float density;
	
	/**
	 * Needs setContentView done first, plus an intent with a List under "items" and an index under
	 * "position" (default 0); an index outside the list throws at items.get.
	 */
	public void initFragment() {
		topInAnimation.setDuration(200);
		topOutAnimation.setDuration(200);
		bottomInAnimation.setDuration(400);
		bottomOutAnimation.setDuration(400);
		currentIndex = getIntent().getIntExtra("position", 0);
		items = (List) getIntent().getSerializableExtra("items");
		ShareApplication.items = items;
		// Read before the ad entry is removed, so the current article is taken at the original
		// index.
		mCurrentItem = (Listitem) items.get(currentIndex);
		// Marks ending in "tag", such as the nid + "_tag" form that the bookmark button writes,
		// are converted with setMarkToNid.
		if (mCurrentItem.n_mark.endsWith("tag")) {
			mCurrentItem.setMarkToNid();
		}
		Listitem ad = new Listitem();
		ad.isad = "true";
		// Removes at most one entry equal to ad by Listitem.equals; when one goes from before the
		// index, the index steps back by one, so it stays on the same article.
		int adIndex = items.indexOf(ad);
		boolean removed = items.remove(ad);
		// Example: items [A, ad, B] opened at position 2 give adIndex 1, so currentIndex becomes 1
		// and still points at B; an ad after the index leaves it unchanged.
		if(removed && adIndex < currentIndex) {
			currentIndex --;
		}
		// Set before the adapter is attached, so they already hold this activity and pager when
		// getItem first creates a fragment.
		YcArticleFragment.activity = this;
		imagePager = (ImageDetailViewPager) findViewById(R.id.pager);
		YcArticleFragment.viewPager = imagePager;
		// The page count is fixed here from the list size after ad removal; later changes to items
		// do not change it.
		pagerAdapter = new ArticlePagerAdapter(this,
				getSupportFragmentManager(), items.size());
		imagePager.setAdapter(pagerAdapter);
		imagePager.setCurrentItem(currentIndex);
		// Keeps one page on each side alive; pages farther away go through destroyItem, which
		// releases their fragment.
		imagePager.setOffscreenPageLimit(1);
		imagePager.setOnPageChangeListener(this);
		imagePager.setOnViewListener(this);
		favButton = findViewById(R.id.collect_btn);
		YcArticleFragment.activity = this;
		YcArticleFragment.viewPager = imagePager;
		findViewById(R.id.back_btn).setOnClickListener(
				new AnimArticleBackClickListener(this));
		new Handler().postDelayed(new ArticleTitleShowRunnable(this), 500);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		density = this.getResources().getDisplayMetrics().density;
		//百度视频播放预初始化
		BCyberPlayerFactory.init(this); 
		// Must come before initFragment, which looks up the pager and buttons in this layout.
		setContentView(R.layout.activity_animarticle);
		initFragment();
		Utils.handler.postDelayed(new AnimArticleAdTask(this), 4000);
		// The flag is stored before TransActivity opens, so this first-use help screen (opened
		// with position 1) appears only once.
		if(!PerfHelper.getBooleanData(ISFIRST_HELP)) {
			PerfHelper.setInfo(ISFIRST_HELP, true);
			Intent intent= new Intent();
			intent.setClass(this, TransActivity.class);
			intent.putExtra("position", 1);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		// adView stays null unless it is assigned elsewhere; only then are the ad views removed
		// and the ad released, before super.onDestroy.
		if (adView != null) {
			((LinearLayout) findViewById(R.id.ad_layout)).removeAllViews();
			adView.release();
		}
		super.onDestroy();
	}

	@Override
	public void onDoubleTap() {
	}

	@Override
	public void onInitData(Listitem item) {
		mCurrentItem = item;
		// sqlEscapeString quotes the mark for the n_mark= clause, and any matching row selects the
		// filled icon.
		if (DatabaseManager.getInstance().count("listitemfa",
				"n_mark=" + DatabaseUtils.sqlEscapeString(mCurrentItem.n_mark)) > 0) {
			favButton.setBackgroundResource(R.drawable.favoriate_selector_yes);
		} else {
			favButton.setBackgroundResource(R.drawable.favoriate_selector_no);
		}
	}

	@Override
	public void onLeftOption(boolean isNightMode) {
	}

	@Override
	public void onLongPress() {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * currentIndex and mCurrentItem are updated first because the favourite, read-flag and web
	 * view steps below all use them.
	 */
	@Override
	public void onPageSelected(int position) {
		currentIndex = position;
		mCurrentItem = (Listitem) items.get(position);
		if (DatabaseManager.getInstance().count("listitemfa",
				"n_mark=" + DatabaseUtils.sqlEscapeString(mCurrentItem.n_mark)) > 0) {
			favButton.setBackgroundResource(R.drawable.favoriate_selector_yes);
		} else {
			favButton.setBackgroundResource(R.drawable.favoriate_selector_no);
		}
		// Only an existing readitem row is marked read; no row is inserted here.
		if (DatabaseManager.getInstance().count("readitem",
				"n_mark=" + DatabaseUtils.sqlEscapeString(mCurrentItem.n_mark)) > 0) {
			DataFetcher.update("readitem", mCurrentItem.n_mark, "read",
					"true");
		}
		// Page views are found by tag: position 3 gives "3_wb" for the web view and "3_load" for
		// the loading text, so the selected page must already be attached to the pager.
		TitleWebView webView = (TitleWebView) imagePager
				.findViewWithTag(currentIndex + "_wb");
		TextView tip = (TextView) imagePager
				.findViewWithTag(currentIndex + "_load");
		// Any stored mode other than "night", including none, is treated and saved as "day".
		if ("night".equals(PerfHelper.getStringData(PerfHelper.P_DATE_MODE))) {
			webView.setBackgroundColor(this.getResources().getColor(android.R.color.black));
			tip.setTextColor(this.getResources().getColor(android.R.color.white));
			webView.loadUrl("javascript:nightMode()");
			// 设置当前背景模式
			PerfHelper.setInfo(PerfHelper.P_DATE_MODE, "night");
		} else {
			PerfHelper.setInfo(PerfHelper.P_DATE_MODE, "day");
			webView.setBackgroundColor(this.getResources().getColor(android.R.color.white));
			tip.setTextColor(this.getResources().getColor(android.R.color.black));
			webView.loadUrl("javascript:dayMode()");
		}
		webView.setisTitle_show(this);
		// Only "s", "m" and "b" call fontSize; any other value leaves the page's size as it is.
		String styleString = PerfHelper.getStringData("p_text_setting");
		if ("s".equals(styleString)) {
			webView.loadUrl("javascript:fontSize('s')");
		} else if ("m".equals(styleString)) {
			webView.loadUrl("javascript:fontSize('m')");
		} else if ("b".equals(styleString)) {
			webView.loadUrl("javascript:fontSize('b')");
		}
	}

	@Override
	public void onRightOption(boolean isAutoPlay) {
	}

	@Override
	public void onSingleTapConfirmed() {
	}

	public void onThings(int i) {
	}

	@Override
	public void show(boolean isShow) {
		// A true isShow slides a visible bar out and a false one slides a GONE bar in; a bar that
		// is INVISIBLE matches neither branch.
		if(PerfHelper.getBooleanData(NYSZBOOLE)){
		View topView = findViewById(R.id.top_layout);
		if (topView.getVisibility() == View.VISIBLE && isShow ) {
			topOutAnimation.setAnimationListener(new AnimationVisibilityListener(this,topView));
			topView.startAnimation(topOutAnimation);
		}
		if (topView.getVisibility() == View.GONE && !isShow) {
			topInAnimation.setAnimationListener(new AnimArticleShowListener(this,topView));
			topView.startAnimation(topInAnimation);
		}
		}
	}

	@Override
	public void things(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		// Saves a reading-position bookmark as a copy of the current item with n_mark nid +
		// "_tag"; any existing row with that mark is deleted first, so each nid keeps one
		// bookmark.
		case R.id.fav_btn:
			try {
				// The toast comes before the database work, so it shows even if a later step
				// throws and the exception is only printed.
				Utils.showToast("标记成功");
				Listitem item = new Listitem();
				item.show_type = "10";
				item.c_id = mCurrentItem.c_id;
				item.icon = mCurrentItem.icon;
				item.nid = mCurrentItem.nid;
				item.des = mCurrentItem.des;
				item.title = mCurrentItem.title;
				item.sa = mCurrentItem.sa;
				item.other2 = "fav";
				item.u_date = mCurrentItem.u_date;
				item.n_mark = item.nid + "_tag";
				if (DatabaseManager.getInstance().count("listitemfa",
						"n_mark=" + DatabaseUtils.sqlEscapeString(item.n_mark)) > 0) {
					DatabaseManager.getInstance().delete("listitemfa",
							"n_mark=?", new String[] { item.n_mark });
				}
				int off = 0;
				WebView webView = (WebView) imagePager
						.findViewWithTag(currentIndex + "_wb");
				if (webView != null) {
					// Example: scrollY 300 at density 2 gives an offset of 150, which is stored
					// under "article_mark_" + nid and in other3.
					off = dpToPx(webView.getScrollY());
				}
				PerfHelper.setInfo("article_mark_"
						+ item.nid, off);
				item.other3 = off + "";
				DatabaseManager.getInstance().insert(item, "listitemfa");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Toggles the favourite: a matching listitemfa row is deleted; otherwise mCurrentItem
		// itself gets show_type "0" and other2 "fav" and is inserted.
		case R.id.collect_btn:
			if (ShareApplication.debug) {
			System.out.println("Nmak:" + mCurrentItem.n_mark);
			}
			if (DatabaseManager.getInstance().count("listitemfa",
					"n_mark=" + DatabaseUtils.sqlEscapeString(mCurrentItem.n_mark)) > 0) {
				DatabaseManager.getInstance().delete("listitemfa", "n_mark=?",
						new String[] { mCurrentItem.n_mark });
				Utils.showToast("已取消收藏");
				view.setBackgroundResource(R.drawable.favoriate_selector_no);
			} else {
				try {
					mCurrentItem.show_type = "0";
					mCurrentItem.other2 = "fav";
					DatabaseManager.getInstance().insert(mCurrentItem,
							"listitemfa");
					Utils.showToast("收藏成功");
					view.setBackgroundResource(R.drawable.favoriate_selector_yes);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.share_btn:
			if (!Utils.isNetworkAvailable(AnimArticleActivity.this)) {
				Utils.showToast(R.string.msg_nonetwork);
				return;
			}
			DatabaseManager dbManager = DatabaseManager.getInstance();
			// shorturl and picurl are refreshed only when a readitem row exists; otherwise they
			// keep whatever they held before.
			if (dbManager.count("readitem", "n_mark="
					+ DatabaseUtils.sqlEscapeString(mCurrentItem.n_mark)) > 0) {
				String nmark = mCurrentItem.n_mark;
				shorturl = dbManager.queryField("readitem", "shorturl",
						"n_mark=?", new String[] { nmark });
				picurl = dbManager.queryField("readitem", "share_image",
						"n_mark=?", new String[] { nmark });
			}
			new AlertDialog.Builder(this)
					.setTitle("分享方式")
					.setItems(getResources().getStringArray(R.array.app_share),
							new AnimArticleShareDialogClickListener(AnimArticleActivity.this))
					.setNegativeButton("取消", null).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds one YcArticleFragment per position on demand; as a state adapter it can drop
	 * fragments and recreate them as pages leave and return.
	 */
	public static class ArticlePagerAdapter extends FragmentStatePagerAdapter {
		private final int count;
		final AnimArticleActivity activity;

		public ArticlePagerAdapter(AnimArticleActivity activity,
				FragmentManager fm, int count) {
			super(fm);
			this.activity = activity;
			this.count = count;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The fragment is released before the superclass removes it; an exception from that
			// removal is printed and swallowed.
			YcArticleFragment fragment = (YcArticleFragment) object;
			fragment.release();
			try {
				super.destroyItem(container, position, object);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Fragment getItem(int position) {
			return YcArticleFragment.newInstance(position,
					activity.imagePager, activity);
		}

	}
}
