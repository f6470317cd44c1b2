/*
 * Hosts a tab strip built on SecondScrollView whose tabs are the part_list rows matching partType.
 * The fragment keeps one FavoritSecondView across view recreation and wraps it in a new
 * LinearLayout each time. partType is saved in the instance state so it survives recreation.
 * onViewCreated calls the view's onFinishInflate once, which sizes the tabs from the phone width
 * before the superclass runs. createFragment then maps each tab type to a list fragment and passes
 * partType along.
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
import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.part;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.List;

public class PartFragment extends Fragment {
	FavoritSecondView secondView;
	String partType;
	LinearLayout container;
	/**
	 * Makes onViewCreated call onFinishInflate only on the first view creation.
	 */
	boolean viewInflated = false;

	public PartFragment() {
	}

	public static PartFragment newInstance(String partType) {
		PartFragment bf = new PartFragment();
		bf.setPartType(partType);
		return bf;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		// Restores partType from the saved state only when newInstance has not already set it.
		if (partType == null && savedInstanceState != null
				&& savedInstanceState.containsKey(BUNDLE_TYPE)) {
			partType = savedInstanceState.getString(BUNDLE_TYPE);
		}
		if (secondView == null) {
			secondView = new FavoritSecondView(this, getActivity());
			container = new LinearLayout(getActivity());
			container.addView(secondView);
		} else {
			// The kept secondView must leave its old wrapper before it is added to a new one.
			if (container != null) {
				container.removeAllViews();
			}
			container = new LinearLayout(getActivity());
			container.addView(secondView);
		}
		return container;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(BUNDLE_TYPE, partType);
	}

	static final String BUNDLE_TYPE = "PartFragment:parttype";

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		if (!viewInflated) {
			secondView.onFinishInflate();
			viewInflated = true;
		}
		super.onViewCreated(view, savedInstanceState);
	}

	public static class FavoritSecondView extends SecondScrollView
	{
	  final PartFragment fragment;
	  LinearLayout.LayoutParams tabLayoutParams = null;
	  LinearLayout.LayoutParams tabContentLayoutParams = null;

	  public FavoritSecondView(PartFragment fragment, Context context)
	  {
	    super(context);
	    this.fragment = fragment;
	  }

	  @Override
	  public void layoutViews()
	  {
	    // Bar height is 55 px per 480 px of phone width, using integer division: a 720 px phone
	    // gives 55*720/480 = 82.
	    int titleHeight = 55 * PerfHelper.getIntData(PerfHelper.P_PHONE_W) / 480;
	    this.partLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, titleHeight));
	    this.partLayout.setGravity(Gravity.BOTTOM);
	    this.partBarBackground.setLayoutParams(new RelativeLayout.LayoutParams(-1, titleHeight));
	    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
	    // Puts the content below the second_layout view, filling the remaining space.
	    layoutParams.addRule(RelativeLayout.BELOW, R.id.second_layout);
	    this.contentLayout.setLayoutParams(layoutParams);
	    addView(this.contentLayout);
	    addView(this.overlayView);
	  }

	  @Override
	  public Fragment createFragment(int index, String type)
	  {
	    // week, month and year all map to the same list fragment class, and any other type falls
	    // back to SinglerListFragment.
	    if ("week".equals(type))
	      return YdphbListFragment.newInstance(type, this.fragment.partType);
	    if ("month".equals(type))
	      return YdphbListFragment.newInstance(type, this.fragment.partType);
	    if ("year".equals(type))
	      return YdphbListFragment.newInstance(type, this.fragment.partType);
	    if ("shipin".equals(type))
	      return PicSPListFragment.newInstance(type, this.fragment.partType);
	    if ("tupian".equals(type))
	      return WaterfallPicFragment.newInstance(type, this.fragment.partType);
	    return SinglerListFragment.newInstance(type, this.fragment.partType);
	  }

	  @Override
	  public void onPartSelected(View tabView)
	  {
	    ((TextView)tabView).setTextColor(getResources().getColor(android.R.color.black));
	    if (this.lastSelectedView != null)
	      ((TextView)this.lastSelectedView).setTextColor(getResources().getColor(R.color.white));
	    if ((this.lastSelectedView != null) && (tabView.getTag().equals(this.lastSelectedView.getTag())));
	  }

	  @Override
	  public LinearLayout.LayoutParams getTabContentLayoutParams(int tabId, int index)
	  {
	    return this.tabContentLayoutParams;
	  }

	  @Override
	  public View getPartItemView(int index, part tab)
	  {
	    TextView textView = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.section_tab, null);
	    textView.setText(tab.part_name);
	    textView.setPadding(10, 5, 10, 5);
	    textView.setLayoutParams(this.tabLayoutParams);
	    textView.setGravity(Gravity.CENTER);
	    return textView;
	  }

	  @Override
	  public View getPartBackgroundView(int index, part tab)
	  {
	    ImageView divider = new ImageView(getContext());
	    divider.setBackgroundResource(R.drawable.section_tab_divider);
	    return divider;
	  }

	  @Override
	  public List getParts()
	  {
	    List parts = new ArrayList();
	    try
	    {
	      // If the query throws, the empty list created above is returned.
	      parts = DatabaseManager.getInstance().queryList("part_list", part.class, "part_type='" + this.fragment.partType + "'", 0, 100);
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	    return parts;
	  }

	  @Override
	  public void onFinishInflate()
	  {
	    setsecond_HasAnimation(true);
	    setsecond_Canscroll(false);
	    // Each term is divided separately. At 480 px wide this gives 67 px tabs and 67 by 50 px
	    // tab content (55 minus 5).
	    int width = 67 * PerfHelper.getIntData(PerfHelper.P_PHONE_W) / 480;
	    this.tabLayoutParams = new LinearLayout.LayoutParams(width, -1);
	    int height = 55 * PerfHelper.getIntData(PerfHelper.P_PHONE_W) / 480 - 5 * PerfHelper.getIntData(PerfHelper.P_PHONE_W) / 480;
	    int contentWidth = 67 * PerfHelper.getIntData(PerfHelper.P_PHONE_W) / 480;
	    this.tabContentLayoutParams = new LinearLayout.LayoutParams(contentWidth, height);
	    // Both params fields stay null until this runs, and getPartItemView and
	    // getTabContentLayoutParams hand them out.
	    super.onFinishInflate();
	  }

	  @Override
	  public void setsecond_Canscroll(boolean canScroll)
	  {
	    this.canScroll = canScroll;
	    // With scrolling off, both edge shadows are hidden and the scroll container fills the
	    // frame, aligned left.
	    if (!this.canScroll)
	    {
	      this.leftShadow.setVisibility(View.GONE);
	      this.rightShadow.setVisibility(View.GONE);
	      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
	      layoutParams.gravity = Gravity.LEFT;
	      this.scrollContainer.setLayoutParams(layoutParams);
	    }
	  }
	}
}
