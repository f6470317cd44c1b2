/*
 * Runs the main screen: sliding menus on both sides, left-menu buttons that switch the content
 * fragment, and a channel button that expands an in-menu list of channel rows read from the
 * part_list table. Clicks flow through change and PartClickListener into delayed runnables that
 * swap fragments in content_frame, keeping the current fragment in frag and the current channel in
 * m_childSelector. On a fresh start SplashHandler is installed so the home tab opens after the
 * splash, while saved state restores the selected button and channel instead.
 */
package com.ellavel.other;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.part;
import com.ellavel.ui.Subscription_WeiboActivity;
import com.ellavel.ui.TransActivity;
import com.ellavel.view.BtnChildLinearLayout;
import com.ellavel.view.BtnLinearLayout;
import com.ellavel.weather.WeatherCardView;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.extend.SlidingStageLandscape;
import com.slidingmenu.lib.extend.SplashImageHelper;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen with left and right sliding menus. Left-menu buttons switch the content fragment,
 * and the tab_channel button expands a sub-list of channels.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class LeftAndRightActivity extends BaseActivity{

	/**
	 * Built on the first createChildlist call and null until then, which the toggle branch in
	 * change checks.
	 */
	public LinearLayout childcontent;
	public ImageView childeditbtn;
	/**
	 * Saved-state keys: the id of the chosen menu button, and the chosen channel's part_sa.
	 */
	public static final String MAIN_SELECTOR = "MAIN_SELECTOR_SETTING";
	public static final String CHILD_MYCHANNGE_SELECTOR = "CHILD_MYCHANNGE_SELECTOR_SETTING";
	/**
	 * part_sa of the shown channel. It is null until one is picked or restored, and
	 * MenuClosedListener resets it to "zx".
	 */
	public String m_childSelector;
	/**
	 * The left-menu button currently drawn as active; its id is saved across restarts.
	 */
	public BtnLinearLayout oldview;
	/**
	 * The fragment now attached in content_frame; each switch detaches it before attaching or
	 * adding the next one.
	 */
	public Fragment frag;
	public ImageView title_send;
	public static final String ISFIRST_WEIBO_SHOW = "ISFIRST_WEIBO_SHOW_SETTING";
	public static final String ISFIRST_HELP = "isfirst_help";
	WeatherCardView weatherManager;
	public LeftAndRightActivity() {
		super(R.string.app_name);
	}
	public TextView text_title;
	public ImageView textbg;
	View personalView;
	/**
	 * Id of the button that was active before the last first press of the channel button.
	 */
	int lastViewId;
	SlidingMenu.OnClosedListener closedListener = new MenuClosedListener(this);
	/**
	 * Main-thread handler used to delay tab and channel switches.
	 */
	public Handler handler = new Handler();
	 public View main_part_split;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and setContentView, since window features can only be
		// requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getSlidingMenu().setMode(SlidingMenu.LEFT_RIGHT);
		getSlidingMenu().setTouchModeAbove(
				SlidingMenu.TOUCHMODE_FULLSCREEN);
		setContentView(R.layout.main_content);
		 findViewById(R.id.mainroot).setBackgroundColor(Color.WHITE);
		title_send = (ImageView) findViewById(R.id.title_send);
		getSlidingMenu().setSecondaryShadowDrawable(R.drawable.defaultshadowright);
		getSlidingMenu().setOnClosedListener(closedListener);
		getSlidingMenu().setSecondaryMenu(R.layout.menu_right);

		text_title  = (TextView) findViewById(R.id.text_title);
		// onSaveInstanceState always writes this key, even with a null value, so any restored
		// state takes this branch. A fresh start installs SplashHandler, so the home tab opens
		// when that handler receives a message.
		if (savedInstanceState!= null&&savedInstanceState.containsKey(CHILD_MYCHANNGE_SELECTOR)){
			m_childSelector = savedInstanceState.getString(CHILD_MYCHANNGE_SELECTOR);
			oldview = (BtnLinearLayout) findViewById(savedInstanceState.getInt(MAIN_SELECTOR));
		}else{
			SlidingStageLandscape.startHandler = new SplashHandler(this);
		}
		title_send.setOnClickListener(new SecondaryMenuClickListener(this));
		personalView = findViewById(R.id.weather_card);
		weatherManager = new WeatherCardView(this);
		weatherManager.loadFromCache();
		new SplashImageHelper(this).start(getAutoImageView(),getNameImageView());
	}
	/**
	 * Indexed by each menu button's integer tag, so tags must lie in 0 to 6.
	 */
	int[] activeIcons = new int[]{R.drawable.tab0_on,R.drawable.tab1_on,R.drawable.tab2_on,R.drawable.tab3_on,
			R.drawable.tab4_on,R.drawable.tab5_on,R.drawable.tab6_on};
	int[] inactiveIcons = new int[]{R.drawable.tab0_off,R.drawable.tab1_off,R.drawable.tab2_off,R.drawable.tab3_off,
			R.drawable.tab4_off,R.drawable.tab5_off,R.drawable.tab6_off};
	

	/**
	 * The first weibo tap opens the subscription screen with request 4 and returns.
	 * onActivityResult then calls change again, and the stored flag lets that call pass this
	 * check.
	 */
	public void change(View v) {
		if (v.getId() == R.id.tab_weibo) {
			if (!PerfHelper.getBooleanData(ISFIRST_WEIBO_SHOW)) {
				Intent intent = new Intent();
				intent.setClass(this, Subscription_WeiboActivity.class);
				startActivityForResult(intent, 4);
				PerfHelper.setInfo(ISFIRST_WEIBO_SHOW, true);
				this.overridePendingTransition(R.anim.init_in,
						R.anim.init_out);
				return;
			}
		}
		// A second tap on the already active channel button only toggles the list's visibility.
		if (oldview != null && oldview.getId() == v.getId()
				&& v.getId() == R.id.tab_channel && childcontent != null) {
			if (childcontent.getVisibility() == View.GONE) {
				createChildlist(View.VISIBLE);
			} else {
				createChildlist(View.GONE);
			}
			return;
		} else if (R.id.tab_channel != v.getId()) {
			getSlidingMenu().showContent(true);
			handler.postDelayed(new TabSwitchTask(this, v), 500);

		} else {
			if (oldview != null) {
				setOldSatate(oldview, 1);
				lastViewId = oldview.getId();
			}
			oldview = (BtnLinearLayout) v;
			setOldSatate(oldview, 0);
			createChildlist(
					View.VISIBLE);
		}
	}

	public void changePart(View v) {
		// SplashHandler uses this to open the home tab through change 250 ms later.
		handler.postDelayed(new TabChangeRunnable(this, v), 250);
	}

	public void createChildlist(int visiable) {
		// Shows the help screen once, the first time the channel list is shown or hidden.
		if (!PerfHelper.getBooleanData(ISFIRST_HELP)) {
			PerfHelper.setInfo(ISFIRST_HELP, true);
			Intent intent = new Intent();
			intent.setClass(this, TransActivity.class);
			intent.putExtra("position",0);
			startActivity(intent);
		}
		// Rows are built once from every part of type "wdpd", each using the shared
		// partClickListener. Later calls only change visibility.
		if (childcontent == null) {
			childeditbtn = (ImageView) findViewById(R.id.channel_edit_btn);
			childcontent = (LinearLayout) findViewById(R.id.channel_list);
			main_part_split = findViewById(R.id.channel_split);
			List<part> list = getParts("wdpd");
			LayoutInflater inflater = LayoutInflater.from(this);
			for (part channel : list) {
				BtnChildLinearLayout lineLayout = (BtnChildLinearLayout) inflater.inflate(R.layout.channel_child_item, null);
				lineLayout.setPart(channel);
				lineLayout.setOnClickListener(partClickListener);
				childcontent.addView(lineLayout);
			}
		}
		childcontent.setVisibility(visiable);
		childeditbtn.setVisibility(visiable);
		// The split line is shown only while the list is hidden.
		if (visiable == View.GONE) {
			main_part_split.setVisibility(View.VISIBLE);
		}else
			main_part_split.setVisibility(View.GONE);
	}

	/**
	 * Shared by all channel rows. Edit mode removes it from each row, and finshEditChild puts it
	 * back.
	 */
	View.OnClickListener partClickListener = new PartClickListener(this);

	/**
	 * State 1 draws the inactive icon and menu text colour, and any other value draws the active
	 * icon in white. A tag of "2" picks tab2_off or tab2_on.
	 */
	public void setOldSatate(BtnLinearLayout oldview, int state) {
		int tag = Integer.parseInt(oldview.getTag().toString());
		if (state == 1) {
			oldview.iconView.setImageResource(inactiveIcons[tag]);
			oldview.labelView.setTextColor(this.getResources().getColorStateList(
					R.color.menu_text_color));
		} else {
			oldview.iconView.setImageResource(activeIcons[tag]);
			oldview.labelView.setTextColor(Color.parseColor("#ffffff"));
		}
	}

	/**
	 * Opens other screens by the action strings in resources. Only the weather screen is started
	 * for a result, with request 0.
	 */
	public void dealPersion(View v) {
		switch (v.getId()) {
		case R.id.menu_weather:
			Intent intent = new Intent();
			intent.setAction(this.getResources().getString(
					R.string.weather_action));
			startActivityForResult(intent, 0);
			this.overridePendingTransition(R.anim.page_enter,
					R.anim.page_exit);
			break;
		case R.id.menu_fav:
			Intent intent2 = new Intent();
			intent2.setAction(this.getResources().getString(
					R.string.fav_action));
			startActivity(intent2);
			this.overridePendingTransition(R.anim.page_enter,
					R.anim.page_exit);
			break;
		case R.id.menu_feedback:
			Intent intent3 = new Intent();
			intent3.setAction(this.getResources().getString(
					R.string.feedback_action));
			startActivity(intent3);
			this.overridePendingTransition(R.anim.page_enter,
					R.anim.page_exit);
			break;
		case R.id.menu_tag:
			Intent intent4 = new Intent();
			intent4.setAction(this.getResources().getString(
					R.string.tag_action));
			startActivity(intent4);
			this.overridePendingTransition(R.anim.page_enter,
					R.anim.page_exit);
			break;
		case R.id.menu_setting:
			Intent intent5 = new Intent();
			intent5.setAction(this.getResources().getString(
					R.string.setting_action));
			startActivity(intent5);
			this.overridePendingTransition(R.anim.page_enter,
					R.anim.page_exit);
			break;
		default:
			break;
		}

	}

	/**
	 * Returns the subscribed channels: parts of the given type whose part_choise is '1' or '2'.
	 * Single quotes are doubled, so o'k becomes 'o''k' in the SQL, and any query failure yields an
	 * empty list.
	 */
	public List getPartSelect(String type) {
		List<part> list = new ArrayList<part>();
		try {
			list = DatabaseManager
					.getInstance()
					.queryList("part_list",
							part.class,
							"part_type=" + "'" + String.valueOf(type).replace("'", "''") + "'"
									+ " and (part_choise='1' or part_choise='2')",
							0, 100);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Same query as getPartSelect without the part_choise filter, so unsubscribed parts are
	 * included.
	 */
	public List getParts(String type) {
		List<part> list = new ArrayList<part>();
		try {
			list = DatabaseManager
					.getInstance()
					.queryList("part_list",
							part.class,
							"part_type=" + "'" + String.valueOf(type).replace("'", "''") + "'"
							, 0, 100);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 4 is the weibo subscription screen opened by change. Rerunning change now gets
		// past the first-time check.
		if (requestCode == 4) {
			change(findViewById(R.id.tab_weibo));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void things(View vs) {
		switch (vs.getId()) {
		case R.id.title_menu:
			getSlidingMenu().showMenu(true);
			InputMethodManager inputManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, so a keyboard that was forced open
			// stays up.
			inputManager.hideSoftInputFromWindow(title_send.getWindowToken(), 2);
			break;
		case R.id.channel_edit_btn:
			// The tag tracks edit mode: "1" means editing, so a tap ends it, while any other tag,
			// including none, starts editing.
			if ("1".equals(vs.getTag())) {
				((ImageView) vs).setImageResource(R.drawable.channel_edit);
				vs.setTag("0");
				finshEditChild();
			} else {
				((ImageView) vs).setImageResource(R.drawable.channel_edit_done);
				vs.setTag("1");
				beginEditChild();
			}
			break;
		case R.id.title_send:
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(title_send.getWindowToken(), 2);
			break;
		// The clicked view's tag is the image source handed to the shared loader. The popup is
		// kept in imageDialog.
		case R.id.wb_myimageview_img: {
			View v = LayoutInflater.from(this).inflate(R.layout.image_popup, null);
			final ImageView imageView = (ImageView) v.findViewById(R.id.imageview);
			v.setOnClickListener(new PopupCancelListener(this));
			imageDialog = new Dialog(this, R.style.image_popup_dialog);
			imageDialog.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			imageDialog.show();
			ShareApplication.imageLoader.loadImage(vs.getTag(), imageView);
			break;
		}
		case R.id.wb_retweeted__myimageview_img: {
			View v = LayoutInflater.from(this).inflate(R.layout.image_popup, null);
			final ImageView imageView = (ImageView) v.findViewById(R.id.imageview);
			v.setOnClickListener(new PopupCancelListener(this));
			imageDialog = new Dialog(this, R.style.image_popup_dialog);
			imageDialog.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			imageDialog.show();
			ShareApplication.imageLoader.loadImage(vs.getTag(), imageView);
			break;
		}
		default:
			break;
		}
	}
	Dialog imageDialog;
	/**
	 * Removing click listeners stops rows from switching channels while they are being edited.
	 * childcontent must already be built.
	 */
	public void beginEditChild() {
		int count = childcontent.getChildCount();
		for (int i = 0; i < count; i++) {
			BtnChildLinearLayout child = (BtnChildLinearLayout) childcontent.getChildAt(i);
			child.seteditState(1);
			child.setOnClickListener(null);
		}
	}

	public void finshEditChild() {
		int count = childcontent.getChildCount();
		for (int i = 0; i < count; i++) {
			BtnChildLinearLayout child = (BtnChildLinearLayout) childcontent.getChildAt(i);
			child.seteditState(0);
			child.setOnClickListener(partClickListener);
		}
	}

	/**
	 * Back with no menu open asks for exit confirmation and consumes the key. Other keys, and back
	 * with a menu open, go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& !getSlidingMenu().isMenuShowing()) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.exit_title)
					.setMessage(
							this.getString(R.string.exit_message,
									this.getString(R.string.app_name)))
					.setPositiveButton(R.string.exit_ok,
							new ExitConfirmListener(this))
					.setNegativeButton(R.string.exit_cancel,
							new CancelClickListener(this)).show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the weather card each time the screen returns to the front.
		weatherManager.refresh();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The channel is saved even when null, but the button id only when a button is active.
		outState.putString(CHILD_MYCHANNGE_SELECTOR,m_childSelector);
		if (oldview != null) {
			outState.putInt(MAIN_SELECTOR,
					oldview.getId());
		}
		super.onSaveInstanceState(outState);
	}
}
