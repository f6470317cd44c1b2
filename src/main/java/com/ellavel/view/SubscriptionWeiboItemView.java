/*
 * Shows one page of selectable parts in a grid three cells wide and tall, sized from the phone
 * width, with a row of page dots that turns into a single done button on the last page. setParts
 * must run after inflation, since it finds the grid and builds the indicator; choices are written
 * to the part_list table by updatePartChoice.
 */
package com.ellavel.view;

import android.content.ContentValues;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.part;
import com.utils.PerfHelper;

import java.util.List;

public class SubscriptionWeiboItemView extends LinearLayout {
	List parts;
	GridView gridView;
	AbsListView.LayoutParams itemParams;
	LayoutParams gridParams;
	LayoutParams dotParams;
	public int currentPage;
	public int pageCount;

	public void buildPageIndicator() {
		LinearLayout dots = (LinearLayout) findViewById(R.id.subscription5_dots);
		for (int i = 0; i < pageCount; i++) {
			ImageView indicator = new ImageView(getContext());
			if (i == currentPage) {
				indicator.setImageResource(R.drawable.page_dot_current);
			} else {
				indicator.setImageResource(R.drawable.page_dot);
			}
			indicator.setPadding(10, 0, 10, 0);
			dots.addView(indicator);
		}
		// On the last page the dots are discarded and replaced by one done image whose click goes
		// to SubscriptionWeiboCloseListener.
		if (pageCount - 1 == currentPage) {
			dots.removeAllViews();
			ImageView complete = new ImageView(getContext());
			complete.setImageResource(R.drawable.subscription_done);
			complete.setPadding(10, 0, 10, 0);
			dots.addView(complete);
			complete.setOnClickListener(new SubscriptionWeiboCloseListener(this));
		}
	}

	public void updatePartChoice(final part item, String choice) {
		ContentValues cv = new ContentValues();
		// Matches the row by part_sa; a null choice is stored as the text "null" through string
		// concatenation.
		cv.put("part_choise", "" + choice);
		DatabaseManager.getInstance().update("part_list", "part_sa=?",
				new String[] { item.part_sa }, cv);
	}

	public SubscriptionWeiboItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public void setParts(List parts, int currentPage, int pageCount) {
		this.parts = parts;
		int width = 138;
		// Scales a 138 px design cell by phone width over 480, multiplying first; a 720 px phone
		// gives 207, so the grid is 621 by 623.
		width = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * width / 480;
		itemParams = new AbsListView.LayoutParams(width, width);
		gridParams = new LayoutParams(width * 3, width * 3 + 2);

		width = 45;
		// The same scaling turns 45 into 67 on a 720 px phone.
		width = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * width / 480;
		dotParams = new LayoutParams(width, width);
		gridView = (GridView) findViewById(R.id.subscription5_gridView);
		gridView.setAdapter(new SubscriptionWeiboAdapter(this));
		gridView.setLayoutParams(gridParams);
		// The page fields are set before buildPageIndicator, which reads them.
		this.currentPage = currentPage;
		this.pageCount = pageCount;
		buildPageIndicator();
		gridView.setOnItemClickListener(new SubscriptionWeiboItemClickListener(
				this));
	}

}
