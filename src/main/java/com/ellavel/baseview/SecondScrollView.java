package com.ellavel.baseview;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ellavel.entity.part;
import com.solmerio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of section tabs (one per part) over a content area that shows the selected part's
 * fragment. Subclasses give the parts, the tab views and sizes and the fragment of each part,
 * and place the content area in layoutViews(). Built in code, so its owner calls
 * onFinishInflate() once.
 */
public abstract class SecondScrollView extends RelativeLayout {
	/** The tab bar (id second_layout); the content sits below it. */
	public LinearLayout partLayout;
	public View partBarBackground;
	/** Holds the selected part's fragment. */
	public FrameLayout contentLayout;
	/** Top layer over the content: the edit button (btn_edit), shown by screens that edit. */
	public View overlayView;
	public ImageView leftShadow;
	public ImageView rightShadow;
	public HorizontalScrollView scrollContainer;
	public View lastSelectedView;
	public List partList = new ArrayList();
	public boolean canScroll = true;
	boolean hasAnimation;
	private final LinearLayout tabRow;
	private Fragment currentFragment;
	private View selectedBackground;

	public SecondScrollView(Context context) {
		super(context);
		partBarBackground = new View(context);
		partBarBackground.setBackgroundColor(0xFFE8E8E8);
		addView(partBarBackground);
		partLayout = new LinearLayout(context);
		partLayout.setId(R.id.second_layout);
		FrameLayout barFrame = new FrameLayout(context);
		scrollContainer = new HorizontalScrollView(context);
		scrollContainer.setHorizontalScrollBarEnabled(false);
		tabRow = new LinearLayout(context);
		scrollContainer.addView(tabRow);
		barFrame.addView(scrollContainer);
		leftShadow = new ImageView(context);
		leftShadow.setImageResource(R.drawable.defaultshadow);
		barFrame.addView(leftShadow, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT,
				Gravity.LEFT));
		rightShadow = new ImageView(context);
		rightShadow.setImageResource(R.drawable.defaultshadowright);
		barFrame.addView(rightShadow, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT,
				Gravity.RIGHT));
		partLayout.addView(barFrame, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		addView(partLayout);
		contentLayout = new FrameLayout(context);
		contentLayout.setId(R.id.second_content);
		ImageView editButton = new ImageView(context);
		editButton.setId(R.id.btn_edit);
		editButton.setImageResource(R.drawable.ic_actionbar_edit_normal);
		editButton.setVisibility(View.GONE);
		RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		editParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		editParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		editButton.setLayoutParams(editParams);
		overlayView = editButton;
	}

	/** Sizes the bar and adds contentLayout (below second_layout) and overlayView. */
	public abstract void layoutViews();

	/** The fragment of part index i, whose part_sa is sa. */
	public abstract Fragment createFragment(int i, String sa);

	/** Called with the tab view the reader selected, before it becomes lastSelectedView. */
	public abstract void onPartSelected(View view);

	/** Size of tab i of count in the bar. */
	public abstract LinearLayout.LayoutParams getTabContentLayoutParams(int i, int count);

	public abstract View getPartItemView(int i, part p);

	/** Shown behind tab i while it is selected. */
	public abstract View getPartBackgroundView(int i, part p);

	public abstract List getParts();

	public void setsecond_HasAnimation(boolean hasAnimation) {
		this.hasAnimation = hasAnimation;
	}

	/** Sets canScroll; a bar that does not scroll hides its edge shadows. */
	public abstract void setsecond_Canscroll(boolean canScroll);

	/** Lays out the views, builds one tab per part and shows the first part. */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		layoutViews();
		List parts = getParts();
		int count = parts.size();
		for (int i = 0; i < count; i++) {
			final int index = i;
			final part p = (part) parts.get(i);
			FrameLayout cell = new FrameLayout(getContext());
			final View background = getPartBackgroundView(i, p);
			background.setVisibility(View.INVISIBLE);
			cell.addView(background, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			final View tab = getPartItemView(i, p);
			tab.setTag(p.part_sa);
			cell.addView(tab);
			tab.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					selectPart(index, p, tab, background);
				}
			});
			tabRow.addView(cell, getTabContentLayoutParams(i, count));
			if (i == 0) {
				selectPart(index, p, tab, background);
			}
		}
	}

	/**
	 * Shows part p: its fragment goes into contentLayout (made once, then re-attached) and its
	 * tab is marked.
	 */
	void selectPart(int index, part p, View tab, View background) {
		if (tab == lastSelectedView) {
			return;
		}
		FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (currentFragment != null) {
			ft.detach(currentFragment);
		}
		String tag = "second_" + p.part_sa;
		Fragment fragment = fm.findFragmentByTag(tag);
		if (fragment != null) {
			ft.attach(fragment);
		} else {
			fragment = createFragment(index, p.part_sa);
			ft.add(R.id.second_content, fragment, tag);
		}
		ft.commitAllowingStateLoss();
		currentFragment = fragment;
		onPartSelected(tab);
		if (selectedBackground != null) {
			selectedBackground.setVisibility(View.INVISIBLE);
		}
		selectedBackground = background;
		background.setVisibility(View.VISIBLE);
		if (hasAnimation) {
			AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
			fadeIn.setDuration(300);
			background.startAnimation(fadeIn);
		}
		lastSelectedView = tab;
	}
}
