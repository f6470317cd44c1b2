/*
 * Shows the help pages in a full-screen Gallery. initItems builds five pages, each a drawable and
 * a caption, and onCreate hands the list to a HelpAdapter. Touches on the gallery go to
 * HelpTouchListener and selection changes go to HelpItemSelectedListener, both given this
 * activity, and a GestureDetector wraps HelpGestureListener. onCreate must call initViews and
 * initItems before setAdapter, because the gallery and items fields are null until then.
 */
package com.ellavel.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Gallery;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户帮助
 */

public class HelpActivity extends Activity {
	Context context = this;
	int index = 0;
	GestureDetector gestureDetector = new GestureDetector(
			new HelpGestureListener(this));

	/**
	 * Slides a view from one full height above its place down into its place. RELATIVE_TO_SELF
	 * makes -1 mean the view's own height. The duration is set in initItems.
	 */
	TranslateAnimation slideInFromTop = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
			0, TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF,
			0);
	/**
	 * The reverse of slideInFromTop: the view moves from its place to one own height above it.
	 */
	TranslateAnimation slideOutToTop = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
			0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
			-1);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_layout);
		initViews();
		initItems();
		gallery.setAdapter(new HelpAdapter(this, items));
	}
	View overlayView = null;
	Gallery gallery = null;
	/**
	 * Filled by initItems and null until onCreate reaches it.
	 */
	List<HelpPageState> items = null;

	@Override
	public void finish() {
		super.finish();
		this.overridePendingTransition(R.anim.shade, R.anim.shade_close);
	}

	boolean isFlippingNext = false;
	boolean isFlippingPrev = false;

	private void initViews() {
		overlayView = findViewById(R.id.today_overlay);
		gallery = (Gallery) findViewById(R.id.today_gallery);
		gallery.setOnTouchListener(new HelpTouchListener(this));
		gallery.setOnItemSelectedListener(new HelpItemSelectedListener(this));
	}

	/**
	 * imageId is a drawable resource id, not a list position.
	 */
	private HelpPageState createItem(int imageId, String text) {
		HelpPageState item = new HelpPageState(this);
		item.imageId = imageId;
		item.text = text;
		return item;
	}

	private void initItems() {
		// Both slide animations run for 400 ms.
		slideInFromTop.setDuration(400);
		slideOutToTop.setDuration(400);
		items = new ArrayList<HelpPageState>();
		// 帮助页图片及标题
		items.add(createItem(R.drawable.help_01, "首页"));
		items.add(createItem(R.drawable.help_02, "音频播放"));
		items.add(createItem(R.drawable.help_03, "专栏"));
		items.add(createItem(R.drawable.help_04, "内文"));
		items.add(createItem(R.drawable.help_05, "设置"));

	}

	public void things(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			this.finish();

			break;

		default:
			break;
		}
	}

}
