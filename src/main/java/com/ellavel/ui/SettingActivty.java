/*
 * Settings screen that keeps every option in PerfHelper and draws each switch from the stored
 * value. It covers push, night mode, the wtms and nysz flags, the cache size under
 * FileUtils.sdPath, one row per share account from R.array.share, and a text size stored in
 * "p_text_setting" as "s", "m" or "b". Clicks reach things for the switches, cache clearing,
 * navigation and share bind or unbind, and reach onClick for the three text size rows. Each toggle
 * reads the stored value, writes its opposite and sets the matching drawable, so the screen and
 * storage change together. onCreate must run init before initTextSize, because init writes the "m"
 * default that initTextSize reads.
 */
package com.ellavel.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.baseui.BaseActivity;
import com.ellavel.loadimage.Utils;
import com.ellavel.share.WeixinShareHelper;
import com.utils.FileUtils;
import com.utils.PerfHelper;
import com.weibo.sdk.android.WeiboAuthorizer;

import java.io.File;

public class SettingActivty extends BaseActivity implements OnClickListener {
	/**
	 * Created in onCreate and used by the default case of things to start a bind; onActivityResult
	 * also forwards results to it.
	 */
	private WeiboAuthorizer mWeibo;
	TextView pushSwitch;
	LinearLayout shareContainer;
	TextView cacheSizeText, dayNightSwitch, wtmsSwitch, nyszSwitch;
	Intent intent;
	ImageView imgTextBig;
	ImageView imgTextMedium;
	ImageView imgTextSmall;
	/**
	 * Preference keys for the switches; YJMSBOOLE holds the string "night" or "day" rather than a
	 * boolean.
	 */
	public static String NYSZBOOLE = "nyszboole";
	public static String WTMSBOOLE = "wtmsboole";
	public static String YJMSBOOLE = PerfHelper.P_DATE_MODE;
	/**
	 * Passed to WeixinShareHelper.unbind when a bound share row is clicked.
	 */
	Handler handler = new SettingActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is added, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_main);
		mWeibo = WeiboAuthorizer.init(WeiboAuthorizer.clientId, WeiboAuthorizer.redirectUri);
		init();
		initShare();
		initTextSize();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The bind screen is started without a result, so the rows are rebuilt on every return.
		initShare();
	}

	public void init() {

		// calculateDirSize adds onto this field, so it is zeroed first; without the reset a second
		// call to init would count the files twice.
		cacheSize = 0;
		calculateDirSize(FileUtils.sdPath);
		cacheSizeText = (TextView) findViewById(R.id.settings_cache_size);
		cacheSizeText.setText(FileUtils.formatFileSize(cacheSize));
		pushSwitch = (TextView) findViewById(R.id.settings_push_switch);
		dayNightSwitch = (TextView) findViewById(R.id.settings_night_switch);
		wtmsSwitch = (TextView) findViewById(R.id.settings_wtms_switch);
		nyszSwitch = (TextView) findViewById(R.id.settings_nysz_switch);
		// An unset text size reads as the empty string and is stored as "m", so initTextSize
		// always finds one of its three codes.
		if ("".equals(PerfHelper.getStringData("p_text_setting"))) {
			PerfHelper.setInfo("p_text_setting", "m");
		}

		// The switch shows open only for the exact value "night"; an unset key or "day" shows
		// closed.
		if ("night".equals(PerfHelper.getStringData(YJMSBOOLE))) {
			dayNightSwitch.setBackgroundResource(R.drawable.switch_open);

		} else {
			dayNightSwitch.setBackgroundResource(R.drawable.switch_close);
		}
		if (PerfHelper.getBooleanData(WTMSBOOLE)) {
			wtmsSwitch.setBackgroundResource(R.drawable.switch_open);
		} else {
			wtmsSwitch.setBackgroundResource(R.drawable.switch_close);
		}
		if (PerfHelper.getBooleanData(NYSZBOOLE)) {
			nyszSwitch.setBackgroundResource(R.drawable.switch_open);
		} else {
			nyszSwitch.setBackgroundResource(R.drawable.switch_close);
		}
		if (PerfHelper.getBooleanData("p_push_setting")) {
			pushSwitch.setBackgroundResource(R.drawable.switch_open);
		} else {
			pushSwitch.setBackgroundResource(R.drawable.switch_close);
		}
	}

	public void initShare() {
		shareContainer = (LinearLayout) findViewById(R.id.ll_share);
		// Rows are cleared first because onResume and onCreate both call this, and each call would
		// otherwise append a second set.
		shareContainer.removeAllViews();
		String shares[] = getResources().getStringArray(R.array.share);
		int shareNum = shares.length;
		for (int i = 0; i < shares.length; i++) {
			if (shares[i].equals("wx")) {
				shareNum--;
			}
		}
		// Keys equal to "yj", or starting with "wx", get no row; for example {"sina", "wx", "qq"}
		// yields two rows.
		for (int i = 0; i < shares.length; i++) {
			String share = shares[i];
			if (share.equals("wx") || share.equals("yj")
					|| share.startsWith("wx")) {
				shareNum--;
				continue;
			}
			View view = LayoutInflater.from(this).inflate(
					R.layout.mysubscribe_division_item, null);
			ImageView shareIcon = (ImageView) view.findViewById(R.id.division);
			TextView shareName = (TextView) view.findViewById(R.id.part_name);
			TextView shareUserName = (TextView) view
					.findViewById(R.id.part_nameinfo);
			ImageView shareState = (ImageView) view.findViewById(R.id.checkbox);
			shareContainer.addView(view);
			// i is the index in the full resource array, so skipped keys still count; only the
			// entry at index 0 keeps the layout's own background.
			if (i > 0) {
				view.setBackgroundResource(R.drawable.list_part);
			}
			// The share key becomes the row's tag, which the default case of things reads to
			// choose between bind and unbind.
			view.setTag(share);
			if ("sina".equals(share)) {
				shareName.setText("新浪微博");
				shareIcon.setImageResource(R.drawable.share_icon_sina);
			} else if ("qq".equals(share)) {
				shareName.setText("腾讯微博");
				shareIcon.setImageResource(R.drawable.share_icon_tencentwb);
			} else if ("renren".equals(share)) {
				shareName.setText("人人网");
			} else if ("kaixin".equals(share)) {
				shareName.setText("开心网");
			}
			// A bound row shows its stored user name and loads the stored image URL with "/120"
			// appended into the icon; an unbound row clears the name and shows an empty check.
			if (PerfHelper.getBooleanData("p_share_state_setting" + share)) {
				shareState.setImageResource(R.drawable.check);
				shareUserName.setText(PerfHelper.getStringData("p_share_name_setting" + share));
				ShareApplication.imageLoader.loadImage(PerfHelper.getStringData("p_share_user_image_setting" + share) + "/120",
						shareIcon);
			} else {
				shareUserName.setText("");
				shareState.setImageResource(R.drawable.check_null);
			}
		}
	}

	/**
	 * Running byte total filled by calculateDirSize and shown by init.
	 */
	long cacheSize = 0;

	/**
	 * Walks the tree depth first, adding file lengths; a path that cannot be listed adds nothing.
	 * For example a.txt of 100 bytes plus sub/b of 50 bytes gives 150.
	 */
	private void calculateDirSize(String dirPath) {

		File cacheDir = new File(dirPath);
		if (cacheDir.listFiles() != null) {
			for (File file : cacheDir.listFiles()) {
				if (file.isDirectory()) {
					calculateDirSize(file.getAbsolutePath());
				} else {
					cacheSize += file.length();
				}
			}
		}
	}

	// 递归删除目录下的文件，保留目录本身
	public void deleteFilesInfo(String dirPath) {
		File dir = new File(dirPath);
		if (dir.listFiles() != null) {
			for (File file : dir.listFiles()) {
				if (file.isDirectory()) {
					deleteFilesInfo(file.getAbsolutePath());
				} else {
					file.delete();
				}
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The transition is set right after finish so the slide-left animation plays as the screen
		// closes.
		overridePendingTransition(R.anim.slide_me_left_in, R.anim.slide_me_left_out);
	}

	/**
	 * Medium is marked checked first, then the branches below overwrite all three icons; that
	 * first mark stays only if the stored code is none of "s", "m" or "b".
	 */
	public void initTextSize() {
		imgTextBig = (ImageView) findViewById(R.id.img_text_big);
		imgTextMedium = (ImageView) findViewById(R.id.img_text_medium);
		imgTextSmall = (ImageView) findViewById(R.id.img_text_small);
		findViewById(R.id.ll_text_big).setOnClickListener(this);
		findViewById(R.id.ll_text_medium).setOnClickListener(this);
		imgTextMedium.setImageResource(R.drawable.text_size_checked);
		findViewById(R.id.ll_text_small).setOnClickListener(this);
		String state = PerfHelper.getStringData("p_text_setting");
		if ("s".equals(state)) {
			imgTextBig.setImageResource(R.drawable.list_ulet);
			imgTextMedium.setImageResource(R.drawable.list_ulet);
			imgTextSmall.setImageResource(R.drawable.list_ulet2);
		} else if ("m".equals(state)) {
			imgTextBig.setImageResource(R.drawable.list_ulet);
			imgTextSmall.setImageResource(R.drawable.list_ulet);
			imgTextMedium.setImageResource(R.drawable.list_ulet2);
		} else if ("b".equals(state)) {
			imgTextBig.setImageResource(R.drawable.list_ulet2);
			imgTextMedium.setImageResource(R.drawable.list_ulet);
			imgTextSmall.setImageResource(R.drawable.list_ulet);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_text_big) {
			PerfHelper.setInfo("p_text_setting", "b");
			imgTextBig.setImageResource(R.drawable.list_ulet2);
			imgTextSmall.setImageResource(R.drawable.list_ulet);
			imgTextMedium.setImageResource(R.drawable.list_ulet);
		} else if (v.getId() == R.id.ll_text_medium) {
			PerfHelper.setInfo("p_text_setting", "m");
			imgTextMedium.setImageResource(R.drawable.list_ulet2);
			imgTextBig.setImageResource(R.drawable.list_ulet);
			imgTextSmall.setImageResource(R.drawable.list_ulet);
		} else if (v.getId() == R.id.ll_text_small) {
			PerfHelper.setInfo("p_text_setting", "s");
			imgTextBig.setImageResource(R.drawable.list_ulet);
			imgTextMedium.setImageResource(R.drawable.list_ulet);
			imgTextSmall.setImageResource(R.drawable.list_ulet2);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through finish so the closing animation plays, and returning true stops the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The runnable is posted 500 ms later on the shared Utils.handler, and the result is then
		// handed to the authorizer.
		Utils.handler.postDelayed(new InitShareRunnable(this), 500);
		mWeibo.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void things(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.settings_push_switch:
			// Reads the stored flag, shows the opposite drawable and stores the opposite value.
			if (PerfHelper.getBooleanData("p_push_setting")) {
				pushSwitch.setBackgroundResource(R.drawable.switch_close);
				PerfHelper.setInfo("p_push_setting", false);
			} else {
				pushSwitch.setBackgroundResource(R.drawable.switch_open);
				PerfHelper.setInfo("p_push_setting", true);
			}
			break;
		case R.id.settings_cache_clear:
			// Nothing is cleared here; any work happens only from the dialog's button listeners.
			new AlertDialog.Builder(this)
					.setMessage("是否清除缓存？")
					.setPositiveButton("是", new ClearCacheClickListener(this))
					.setNegativeButton("否", new DialogDismissListener(this))
					.show();
			break;
		// These cases start a screen by class or by an action string read from the resources.
		case R.id.settings_subscriptions:
			intent = new Intent();
			intent.setClass(this, Subscription_ListActivity.class);
			this.startActivity(intent);
			overridePendingTransition(R.anim.slide_me_right_in,R.anim.slide_me_right_out);
			break;
		case R.id.settings_help:
			intent = new Intent();
			intent.setAction(getResources().getString(R.string.help_action));
			this.startActivity(intent);
			overridePendingTransition(R.anim.slide_me_right_in,R.anim.slide_me_right_out);
			break;
		case R.id.settings_faq:
			intent = new Intent();
			intent.setAction(getResources().getString(R.string.faq_action));
			this.startActivity(intent);
			overridePendingTransition(R.anim.slide_me_right_in,R.anim.slide_me_right_out);
			break;
		case R.id.settings_about:
			intent = new Intent();
			intent.setAction(getResources().getString(R.string.about_action));
			this.startActivity(intent);
			overridePendingTransition(R.anim.slide_me_right_in,R.anim.slide_me_right_out);
			break;
		case R.id.settings_fav:
			intent = new Intent();
			intent.setAction(getResources().getString(R.string.fav_action));
			this.startActivity(intent);
			overridePendingTransition(R.anim.slide_me_right_in,R.anim.slide_me_right_out);
			break;
		case R.id.settings_tag:
			intent = new Intent();
			intent.setAction(getResources().getString(R.string.tag_action));
			this.startActivity(intent);
			overridePendingTransition(R.anim.slide_me_right_in,R.anim.slide_me_right_out);
			break;
		case R.id.settings_night_switch:
			if ("night".equals(PerfHelper.getStringData(YJMSBOOLE))) {
				dayNightSwitch.setBackgroundResource(R.drawable.switch_close);
				// "day" is written rather than the key being removed, so later reads see a value
				// other than "night".
				PerfHelper.setInfo(YJMSBOOLE, "day");
			} else {
				dayNightSwitch.setBackgroundResource(R.drawable.switch_open);
				PerfHelper.setInfo(YJMSBOOLE, "night");
			}
			break;
		case R.id.settings_nysz_switch:
			if (PerfHelper.getBooleanData(NYSZBOOLE)) {
				nyszSwitch.setBackgroundResource(R.drawable.switch_close);
				PerfHelper.setInfo(NYSZBOOLE, false);
			} else {
				nyszSwitch.setBackgroundResource(R.drawable.switch_open);
				PerfHelper.setInfo(NYSZBOOLE, true);
			}
			break;
		case R.id.settings_wtms_switch:
			if (PerfHelper.getBooleanData(WTMSBOOLE)) {
				wtmsSwitch.setBackgroundResource(R.drawable.switch_close);
				PerfHelper.setInfo(WTMSBOOLE, false);
			} else {
				wtmsSwitch.setBackgroundResource(R.drawable.switch_open);
				PerfHelper.setInfo(WTMSBOOLE, true);
			}
			break;
		default:
			// Any view without its own case is taken as a share row, and its tag is the share key.
			// A bound key is unbound through WeixinShareHelper, and an unbound one starts a bind
			// and slides the next screen in.
			if (PerfHelper.getBooleanData("p_share_state_setting" + v.getTag())) {
				WeixinShareHelper.unbind(v.getTag().toString(),handler);
			} else {
				mWeibo.startBind(this, v.getTag().toString());
				overridePendingTransition(R.anim.slide_me_right_in,R.anim.slide_me_right_out);
			}
			break;
		}
		
	}

}
