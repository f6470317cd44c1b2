/*
 * Shows a strip of three fixed favourite tabs and, for the selected tab, a list fragment built
 * from that tab's part_sa and this fragment's partType. newInstance sets partType. It is also
 * saved in onSaveInstanceState and read back in onCreateView when it is null. The inner
 * FavoritSecondView is created once and reused each time the view is rebuilt, wrapped in a fresh
 * LinearLayout. onCreateView must run before onViewCreated, which calls the view's onFinishInflate
 * once to set sizes and scrolling before the base class setup runs.
 */
package com.ellavel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellavel.baseview.SecondScrollView;
import com.ellavel.entity.part;
import com.utils.PerfHelper;

import java.util.List;

public class FavPartFragment extends Fragment {

	/**
	 * Kept across view recreation so the tab strip and its child fragments are not rebuilt each
	 * time onCreateView runs.
	 */
	FavoritSecondView secondView;
	String partType;
	LinearLayout container;

	/**
	 * Guards onViewCreated so secondView's setup runs only on the first view creation, not again
	 * after the view is recreated.
	 */
	boolean inflated = false;
	public static FavPartFragment newInstance(String parttype) {
		FavPartFragment fragment = new FavPartFragment();
		fragment.setPartType(parttype);
		return fragment;
	}

	public void setPartType(String parttype) {
		partType = parttype;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// partType is only set by newInstance, so after the system recreates the fragment it is
		// null until read back from the saved bundle.
		if (partType == null) {// 恢复保存的partType
			if ((savedInstanceState != null)
					&& savedInstanceState.containsKey("PartFragment:parttype")) {
				partType = savedInstanceState.getString("PartFragment:parttype");
			}
		}
		if (secondView == null) {
			secondView = new FavoritSecondView(FavPartFragment.this
					.getActivity());
			this.container = new LinearLayout(this.getActivity());
			this.container.addView(secondView);
			secondView.getViewTreeObserver().addOnGlobalLayoutListener(
					new FavPartLayoutListener(FavPartFragment.this));
		} else {
			// A View can have only one parent, so secondView is detached from the old container
			// before being added to the new one; otherwise addView throws IllegalStateException.
			if (this.container != null) {
				this.container.removeAllViews();
			}
			this.container = new LinearLayout(getActivity());
			this.container.addView(secondView);
		}
		return this.container;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("PartFragment:parttype", partType);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		if (!inflated) {
			secondView.onFinishInflate();
			inflated = true;
		}
		super.onViewCreated(view, savedInstanceState);
	}

	class FavoritSecondView extends SecondScrollView {
		LinearLayout.LayoutParams itemParams = null;

		public FavoritSecondView(Context context) {
			super(context);
		}

		@Override
		public List getParts() {
			// Cleared first so repeated calls always yield exactly these three parts rather than
			// appending duplicates.
			partList.clear();
			part p1 = new part();
			p1.part_name = "文章";
			// createFragment matches on these part_sa values. The digit after FAV_TAG becomes the
			// show_type filter in FavSinglerListFragment.
			p1.part_sa = "FAV_TAG0";
			p1.part_type = "fav";
			partList.add(p1);
			part p2 = new part();
			p2.part_name = "图片";
			p2.part_sa = "FAV_TAG1";
			p2.part_type = "fav";
			partList.add(p2);
			part p3 = new part();
			p3.part_name = "视频";
			p3.part_sa = "FAV_TAG2";
			p3.part_type = "fav";
			partList.add(p3);
			return partList;
		}

		@Override
		public void setsecond_Canscroll(boolean flag) {
			canScroll = flag;
			// With scrolling off, the edge shadows are hidden and the tab row is laid out full
			// width and left-aligned.
			if (!canScroll) {
				leftShadow.setVisibility(View.GONE);
				rightShadow.setVisibility(View.GONE);
				FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				fParams.gravity = Gravity.LEFT;
				scrollContainer.setLayoutParams(fParams);
			}
		}

		@Override
		public void layoutViews() {
			// Bar height scales with screen width at 55/480 using integer division, e.g. a 720 px
			// width gives 720*55/480 = 82.
			int h = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 55 / 480;
			partLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, h));
			partLayout.setGravity(Gravity.BOTTOM);
			partBarBackground.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, h));
			RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// Content sits below the bar; overlayView is added after contentLayout, so it is drawn
			// above it.
			rParams.addRule(RelativeLayout.BELOW, R.id.second_layout);
			contentLayout.setLayoutParams(rParams);
			addView(contentLayout);
			addView(overlayView);
		}

		@Override
		public LinearLayout.LayoutParams getTabContentLayoutParams(int i, int tabsize) {
			int width, height;
			// Tab height is the bar height minus 5/480 of width, e.g. 720 px gives 82 - 7 = 75;
			// width is 720*67/480 = 100.
			height = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 55 / 480
					- PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 5 / 480;
			width = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 67 / 480;
			return new LinearLayout.LayoutParams(width, height);
		}

		@Override
		public Fragment createFragment(int i, String sa) {
			// Any sa other than FAV_TAG1 or FAV_TAG2, including unknown values, falls through to
			// the FAV_TAG0 list.
			if ("FAV_TAG2".equals(sa)) {
				return PicSPListFragment.newInstance(
						"FAV_TAG2", partType);
			} else if ("FAV_TAG1".equals(sa)) {
				return WaterfallPicFragment.newInstance("FAV_TAG1",
						partType);
			}
			return FavSinglerListFragment.newInstance(
					"FAV_TAG0", partType);
		}

		@Override
		public View getPartItemView(int i, part p) {
			TextView ztv = (TextView) LayoutInflater.from(getContext()).inflate(
					R.layout.firstpartitem, null);
			ztv.setText(p.part_name);
			ztv.setPadding(8, 5, 8, 5);
			ztv.setGravity(Gravity.CENTER);
			// itemParams is null until onFinishInflate runs, so items built before then get no
			// layout params.
			ztv.setLayoutParams(itemParams);
			return ztv;
		}

		@Override
		public void onPartSelected(View view) {
			((TextView) view).setTextColor(this.getResources().getColor(
					android.R.color.black));
			if (lastSelectedView != null) {
				((TextView) lastSelectedView).setTextColor(this.getResources().getColor(
						R.color.green));
			}
			if (lastSelectedView != null && view.getTag().equals(lastSelectedView.getTag())) {
			}
		}

		@Override
		public View getPartBackgroundView(int i, part p) {
			ImageView iv = new ImageView(getContext());
			iv.setBackgroundResource(R.drawable.partitem2);
			return iv;
		}

		@Override
		public void onFinishInflate() {
			setsecond_HasAnimation(true);
			setsecond_Canscroll(false);
			// Same 67/480 width as getTabContentLayoutParams; assigned before the base
			// onFinishInflate so getPartItemView has it.
			int width = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 67 / 480;
			itemParams = new LinearLayout.LayoutParams(width,
					ViewGroup.LayoutParams.MATCH_PARENT);
			super.onFinishInflate();
		}
	}
}
