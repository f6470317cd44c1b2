/*
 * Shows the articles passed in the intent as a swipeable pager, one fragment per article, and
 * keeps the title bar in step with whichever page is current. Each page change updates the current
 * item, sets the favourite icon from the listitemfa table, flags the article as read in readitem,
 * and pushes the saved day/night mode and font size into that page's web view through JavaScript.
 * Clicks from the title bar arrive in things(), which closes the screen, toggles a favourite,
 * opens a share dialog or saves a reading mark with the scroll offset. initFragment() must run
 * after setContentView(), because it looks up the pager and other views in that layout.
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
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.cyberplayer.sdk.BCyberPlayerFactory;
import com.ellavel.app.ShareApplication;
import com.ellavel.baseui.BaseArticleActivity;
import com.ellavel.baseview.GestureListener;
import com.ellavel.baseview.GestureCallback;
import com.ellavel.baseview.ImageDetailViewPager;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.share.DataFetcher;
import com.ellavel.entity.Listitem;
import com.ellavel.fragment.GuanlianAraticleFragment;
import com.ellavel.loadimage.Utils;
import com.ellavel.view.TitleWebView;
import com.ellavel.view.VisibilityListener;
import com.utils.PerfHelper;

import java.util.List;

/**
 * Receives page changes from the pager, gesture and visibility callbacks, and show() requests that
 * slide the toolbar in or out.
 */
public class ArticleActivity extends BaseArticleActivity implements
		OnPageChangeListener, GestureListener, GestureCallback,
		VisibilityListener {
	/**
	 * Page views are found inside it by the tags "<position>_wb" and "<position>_load".
	 */
	ImageDetailViewPager viewPager;
	ArticlePagerAdapter pagerAdapter;
	public float density;
	/**
	 * Filled from the "items" intent extra with any ad entry removed; the adapter's page count and
	 * each fragment are built from this list.
	 */
	List items;

	/**
	 * Neither fragment field is read or written anywhere else in this activity.
	 */
	Fragment primaryFragment = null;
	Fragment secondaryFragment = null;
	/**
	 * Index of the current page, shared by onPageSelected() and the iv_mark action.
	 */
	int position = 0;
	View favView;
	public static final String ISFIRST_HELP = "isfirst_help_article";

	public static String NYSZBOOLE = "nyszboole";
	/**
	 * Slides the toolbar down from one full height above into place; its duration is set in
	 * initFragment().
	 */
	TranslateAnimation slideInDown = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
	/**
	 * Reverse of slideInDown: moves the toolbar up by its own height until it is out of view.
	 */
	TranslateAnimation slideOutUp = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
	/**
	 * slideInUp and slideOutDown move by the view's own height from below and get 400 ms in
	 * initFragment().
	 */
	TranslateAnimation slideInUp = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
	TranslateAnimation slideOutDown = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
	boolean isLoading = false;
	boolean hasLoaded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 百度播放器 初始化
		density = getResources().getDisplayMetrics().density;

		// The player is initialised before the layout is inflated.
		BCyberPlayerFactory.init(this);
		setContentView(R.layout.article);

		initFragment();

		// The ad runnable goes to the shared Utils handler and runs 4000 ms after creation.
		Utils.handler.postDelayed(new ArticleAdRunnable(this), 4000);
		// 第一次看文章 显示帮助页
		if (!PerfHelper.getBooleanData(ISFIRST_HELP)) {
			// The flag is stored before the help screen starts, so the help is shown on the first
			// article view only.
			PerfHelper.setInfo(ISFIRST_HELP, true);
			Intent i=new Intent();
			i.setClass(this, TransActivity.class);
			i.putExtra("position", 1);
			startActivity(i);
		}
	}
	/**
	 * Shows a dialog offering to install the playback engine; Cancel only closes it.
	 */
	public static void Install(final Context context){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.dialog_alert);
		builder.setTitle("未安装播放引擎");
		builder.setMessage("马上安装播放引擎");
		builder.setPositiveButton("安装", new ApkInstallClickListener2(context)).setNegativeButton("取消", null).show();
	}

	/**
	 * 结束activity
	 */
	@Override
	public void finish() {
		super.finish();
		// The exit animation must be set right after super.finish() to replace the default
		// transition.
		overridePendingTransition(R.anim.come_from_zero, R.anim.come_from_right);
	}

	public void initFragment() {
		slideInDown.setDuration(200);
		slideOutUp.setDuration(200);
		slideInUp.setDuration(400);
		slideOutDown.setDuration(400);
		// Without a "position" extra the first article is opened.
		position = getIntent().getIntExtra("position", 0);
		items = (List) getIntent().getSerializableExtra("items");
		// The current item is taken before the ad entry is removed, so position still refers to
		// the list as it was passed in.
		mCurrentItem = (Listitem) items.get(position);
		// Entries whose mark ends in "tag", such as those saved by the iv_mark action, pass
		// through setMarkToNid() before use.
		if (mCurrentItem.n_mark.endsWith("tag")) {
			mCurrentItem.setMarkToNid();
		}
		// 去掉列表中的广告项
		Listitem mAd = new Listitem();
		mAd.isad = "true";
		// remove() drops at most one element equal to mAd. When it lay before the index, the index
		// moves back one so it stays on the same article.
		int adIndex = items.indexOf(mAd);
		if (items.remove(mAd)) {
			if (adIndex < position) {
				position--;
			}
		}

		GuanlianAraticleFragment.activity = this;
		viewPager = (ImageDetailViewPager) findViewById(R.id.viewPager);
		GuanlianAraticleFragment.viewPager = viewPager;

		// The page count is fixed here, after the ad entry is removed, and the adapter does not
		// change it later.
		pagerAdapter = new ArticlePagerAdapter(this,
				getSupportFragmentManager(), items.size());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(position);
		// Keeps one page on each side of the current one alive, so a neighbour's web view can be
		// found by its tag.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setOnPageChangeListener(this);
		viewPager.setOnViewListener(this);
		favView = findViewById(R.id.favView);
		GuanlianAraticleFragment.activity = this;
		GuanlianAraticleFragment.viewPager = viewPager;

		findViewById(R.id.otherview).setOnClickListener(
				new ArticleBackClickListener(this));
		// 0.5秒后执行
		new Handler().postDelayed(new ArticleTitleRunnable(this), 500);

	}

	@Override
	public void show(boolean isShow) {
		// Nothing is animated unless the NYSZBOOLE preference is true. A true isShow slides a
		// visible toolbar up, and a false one slides a hidden toolbar down.
		if (PerfHelper.getBooleanData(NYSZBOOLE)) {
			View toolbar = findViewById(R.id.toolbar);
			if (toolbar.getVisibility() == View.VISIBLE && isShow) {
				slideOutUp.setAnimationListener(new ArticleHideAnimListener(
						this, toolbar));
				toolbar.startAnimation(slideOutUp);
			}

			if (toolbar.getVisibility() == View.GONE && !isShow) {
				slideInDown.setAnimationListener(new ArticleShowAnimListener(
						this, toolbar));
				toolbar.startAnimation(slideInDown);
			}
		}
	}

	@Override
	public void things(View v) {
		switch (v.getId()) {
		case R.id.otherview:
			this.finish();
			break;

		case R.id.favView:
			if (ShareApplication.debug) {
				System.out.println("Nmak:" + mCurrentItem.n_mark);
			}
			// A row in listitemfa with this mark means the article is already a favourite, so the
			// click removes it; otherwise the click adds it.
			boolean result = DatabaseManager.getInstance().count("listitemfa",
					markWhere(mCurrentItem.n_mark)) > 0 ? true : false;
			if (result) {
				DatabaseManager.getInstance().delete("listitemfa", "n_mark=?",
						new String[] { mCurrentItem.n_mark });
				Utils.showToast("已取消收藏");
				v.setBackgroundResource(R.drawable.title_bar_fav);
			} else {
				try {
					// show_type "0" and other2 "fav" are written onto the shared current item
					// before it is inserted.
					mCurrentItem.show_type = "0";
					mCurrentItem.other2 = "fav";
					DatabaseManager.getInstance().insert(mCurrentItem, "listitemfa");
					Utils.showToast("收藏成功");
					v.setBackgroundResource(R.drawable.title_bar_fav_active);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.sendView:
			// With no network, the click stops here and no dialog is shown.
			if (!Utils.isNetworkAvailable(this)) {
				Utils.showToast(R.string.network_failed_short);
				return;
			}
			DatabaseManager db = DatabaseManager.getInstance();
			// shorturl and picurl are loaded before the dialog opens, so the share listener can
			// use them; when there is no readitem row, they keep their earlier values.
			if (db.count("readitem", markWhere(mCurrentItem.n_mark)) > 0) {
				String[] where = { mCurrentItem.n_mark };
				shorturl = db.queryField("readitem", "shorturl", "n_mark=?", where);
				picurl = db.queryField("readitem", "share_image", "n_mark=?", where);
			}
			new AlertDialog.Builder(this)
					.setTitle("分享方式")
					.setItems(getResources().getStringArray(R.array.send_type),
							new ArticleShareDialogClickListener(this))
					.setNegativeButton("取消", null).show();
			break;

		case R.id.iv_mark:
			try {
				// The toast is shown before the save, so it also appears when the save throws.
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
				// The "_tag" suffix keeps a mark apart from the favourite row of the same article,
				// for example nid 42 becomes "42_tag".
				item.n_mark = item.nid + "_tag";
				boolean markExists = DatabaseManager.getInstance().count("listitemfa",
						markWhere(item.n_mark)) > 0 ? true : false;
				// Any earlier mark for this article is deleted first, so each article keeps at
				// most one mark.
				if (markExists) {
					DatabaseManager.getInstance().delete("listitemfa", "n_mark=?",
							new String[] { item.n_mark });
				}
				// 记录当前阅读位置
				WebView wb = (WebView) viewPager
						.findViewWithTag(position + "_wb");
				int scrollY = 0;
				if (wb != null) {
					// No web view for the page leaves the offset at 0.
					scrollY = dpToPx(wb.getScrollY());
				}
				// The offset is stored both in preferences under the article's nid and in the
				// row's other3 field.
				PerfHelper.setInfo("article_mark_" + item.nid, scrollY);
				item.other3 = scrollY + "";
				DatabaseManager.getInstance().insert(item, "listitemfa");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

	}

	/**
	 * Divides by the screen density and rounds half up, for example 301 at density 2.0 gives 150.5
	 * + 0.5 = 151.
	 */
	private int dpToPx(float dp) {
		return (int) ((dp / density) + 0.5f);
	}

	private static String markWhere(String mark) {
		// sqlEscapeString quotes the value and doubles inner quotes, for example O'B becomes
		// n_mark='O''B'; a null mark becomes the text 'null'.
		return "n_mark=" + DatabaseUtils.sqlEscapeString(String.valueOf(mark));
	}

	@Override
	public void onInitData(Listitem item) {
		// Replaces the current item and sets the favourite icon from listitemfa, like
		// onPageSelected() does.
		this.mCurrentItem = item;
		boolean result = DatabaseManager.getInstance().count("listitemfa",
				markWhere(mCurrentItem.n_mark)) > 0 ? true : false;

		if (result) {
			favView.setBackgroundResource(R.drawable.title_bar_fav_active);
		} else {
			favView.setBackgroundResource(R.drawable.title_bar_fav);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		this.position = position;
		mCurrentItem = (Listitem) items.get(position);
		boolean result = DatabaseManager.getInstance().count("listitemfa",
				markWhere(mCurrentItem.n_mark)) > 0 ? true : false;
		if (result) {
			favView.setBackgroundResource(R.drawable.title_bar_fav_active);
		} else {
			favView.setBackgroundResource(R.drawable.title_bar_fav);
		}
		result = DatabaseManager.getInstance().count("readitem",
				markWhere(mCurrentItem.n_mark)) > 0 ? true : false;
		if (result) {
			// Only articles that already have a readitem row are flagged as read.
			DataFetcher.update("readitem", mCurrentItem.n_mark, "read", "true");
		}
		// Both views are looked up by the tags set for the selected page.
		TitleWebView wb = (TitleWebView) viewPager.findViewWithTag(position
				+ "_wb");
		TextView load = (TextView) viewPager
				.findViewWithTag(position + "_load");
		String night = PerfHelper.getStringData(PerfHelper.P_DATE_MODE);
		// Any saved value other than "night", including none, switches the page to day mode and
		// stores "day".
		if ("night".equals(night)) {
			wb.setBackgroundColor(getResources().getColor(android.R.color.black));
			load.setTextColor(getResources().getColor(android.R.color.white));
			wb.loadUrl("javascript:nightMode()");
			PerfHelper.setInfo(PerfHelper.P_DATE_MODE, "night");
		} else {
			PerfHelper.setInfo(PerfHelper.P_DATE_MODE, "day");
			wb.setBackgroundColor(getResources().getColor(android.R.color.white));
			load.setTextColor(getResources().getColor(android.R.color.black));
			wb.loadUrl("javascript:dayMode()");
		}
		wb.setisTitle_show(this);
		String css = PerfHelper.getStringData("p_text_setting");
		// Only "s", "m" and "b" send a font size; any other value leaves the page's font as it is.
		if ("s".equals(css)) {
			wb.loadUrl("javascript:fontSize('s')");
		} else if ("m".equals(css)) {
			wb.loadUrl("javascript:fontSize('m')");

		} else if ("b".equals(css)) {
			wb.loadUrl("javascript:fontSize('b')");
		}

	}

	@Override
	public void onSingleTapConfirmed() {
	}

	@Override
	public void onDoubleTap() {

	}

	@Override
	public void onLongPress() {

	}

	@Override
	public void onRightOption(boolean isScrollToWebTop) {
	}

	@Override
	public void onLeftOption(boolean isScrollToWebTop) {

	}

	public void onThings(int which) {

	}

	/**
	 * Builds a new fragment for each page from the activity's pager and item list, for the page
	 * count given at construction.
	 */
	public static class ArticlePagerAdapter extends FragmentStatePagerAdapter {
		final ArticleActivity activity;
		private final int count;
		public ArticlePagerAdapter(ArticleActivity act, FragmentManager fm,int count) {
			super(fm);
			this.activity=act;
			this.count=count;
		}

		@Override
		public int getCount() {
			 return count;
		}

		@Override
		public Fragment getItem(int position) {
			return GuanlianAraticleFragment.newInstance(position,
					this.activity.viewPager,this.activity,this.activity.items);

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((GuanlianAraticleFragment) object).release();
			try {
				super.destroyItem(container, position, object);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
