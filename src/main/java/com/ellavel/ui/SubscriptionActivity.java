/*
 * Shows the stored "wdpd" parts as horizontal pages of nine items inside a SubscriptionView. A
 * wide background image is sized from the stored phone width. The page views are filled before a
 * layout listener is attached that runs once the view tree is laid out.
 */
package com.ellavel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.part;
import com.ellavel.view.SubscriptionItemView;
import com.ellavel.view.SubscriptionView;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: SubscriptionActivity
 * @Description: 订阅栏目
 * 
 */
public class SubscriptionActivity extends Activity {

	SubscriptionView subscriptionView;
	SubscriptionItemView itemViews[];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscription_gridview_page);
		// 初始化控件 为条目View设置数据或参数
		subscriptionView = (SubscriptionView) findViewById(R.id.subscription_view);
		ImageView background = (ImageView) findViewById(R.id.subscription_back);
		// Width scales 1400 pixels per 480 of phone width, e.g. 480 gives 1400 and 720 gives 2100,
		// and the -100 left margin shifts the image past the left edge.
		int w = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 1400 / 480;
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(w,
				LinearLayout.LayoutParams.FILL_PARENT);
		p.setMargins(-100, 0, 0, 0);
		background.setLayoutParams(p);
		List<part> l = getParts("wdpd");
		// 移除第一条栏目
		if (!l.isEmpty()) {
			l.remove(0);
		}
		// Page count rounds up, e.g. 20 parts give 2 full pages plus 1 for the remaining 2, so 3
		// pages; an empty list gives none.
		int pageNumber = l.size() / 9;
		if (l.size() % 9 > 0) {
			pageNumber++;
		}
		itemViews = new SubscriptionItemView[pageNumber];
		LayoutInflater inflater = LayoutInflater.from(this);
		subscriptionView.removeAllViews();
		for (int i = 0; i < pageNumber; i++) {
			itemViews[i] = (SubscriptionItemView) inflater.inflate(
					R.layout.subscription_page, null);
			// Only the last page takes the remainder; the others take exactly nine, e.g. page 2 of
			// 3 gets subList(18, 20).
			if (i == pageNumber - 1) {
				itemViews[i].setParts(l.subList(i * 9, l.size()), i, pageNumber);
			} else {
				itemViews[i].setParts(l.subList(i * 9, (i + 1) * 9), i,
						pageNumber);
			}
			subscriptionView.addView(itemViews[i]);
		}
		subscriptionView.postInvalidate();
		/** 监听布局完成 **/
		subscriptionView.getViewTreeObserver()
				.addOnGlobalLayoutListener(
						new SubscriptionBackgroundLayoutListener(this));
	}

	/**
	 * 
	 * @Title: getParts
	 * @Description: 获取栏目列表
	 * @return List<part> 返回类型
	 */
	public List getParts(String part_type) {
		// Single quotes are doubled before the value goes into the SQL text, and any failure is
		// printed and yields an empty list.
		List res = new ArrayList();
		try {
			res = DatabaseManager.getInstance().queryList("part_list", part.class,
					"part_type='" + String.valueOf(part_type).replace("'", "''") + "'", 0, 100);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	@Override
	public void finish() {
		super.finish();
	}
}
