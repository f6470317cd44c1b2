/*
 * Builds one page of a paged grid of parts. setParts sizes a GridView from a stored width value,
 * attaches its adapter and item click listener, and then builds the page indicator.
 * refreshPageIndicator adds one dot per page, or on the last page a single done image with a click
 * listener. updateChoice writes a part's choice into the part_list table through DatabaseManager.
 * Two static maps link each category name to its normal and selected drawable ids.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscriptionItemView extends LinearLayout{
	/**
	 * Static maps filled once when the class loads and shared by every instance. Keys are category
	 * names and values are drawable resource ids.
	 */
	public static Map selectedCategoryIcons=new HashMap(); 
	public static Map categoryIcons=new HashMap();
	GridView gridView;
	
	public int currentPage,pageCount;
	List parts;
	static{
		selectedCategoryIcons.put("社会", R.drawable.category_shehui_selected);
		selectedCategoryIcons.put("文化", R.drawable.category_wenhua_selected);
		selectedCategoryIcons.put("国际", R.drawable.category_guoji_selected);
		selectedCategoryIcons.put("时尚", R.drawable.category_shishang_selected);
		selectedCategoryIcons.put("人物", R.drawable.category_renwu_selected);
		selectedCategoryIcons.put("节气", R.drawable.category_jieqi_selected);
		selectedCategoryIcons.put("历史", R.drawable.category_lishi_selected);
		selectedCategoryIcons.put("经济", R.drawable.category_jingji_selected);
		selectedCategoryIcons.put("科技", R.drawable.category_keji_selected);
		selectedCategoryIcons.put("收藏", R.drawable.category_shoucang_selected);
		selectedCategoryIcons.put("专访", R.drawable.category_zhuanfang_selected);
		selectedCategoryIcons.put("读书", R.drawable.category_dushu_selected);
		selectedCategoryIcons.put("圆桌", R.drawable.category_yuanzhuo_selected);
		selectedCategoryIcons.put("旅游", R.drawable.category_lvyou_selected);
		
		categoryIcons.put("社会", R.drawable.category_shehui);
		categoryIcons.put("文化", R.drawable.category_wenhua);
		categoryIcons.put("国际", R.drawable.category_guoji);
		categoryIcons.put("时尚", R.drawable.category_shishang);
		categoryIcons.put("人物", R.drawable.category_renwu);
		categoryIcons.put("节气", R.drawable.category_jieqi);
		categoryIcons.put("历史", R.drawable.category_lishi);
		categoryIcons.put("经济", R.drawable.category_jingji);
		categoryIcons.put("科技", R.drawable.category_keji);
		categoryIcons.put("收藏", R.drawable.category_shoucang);
		categoryIcons.put("专访", R.drawable.category_zhuanfang);
		categoryIcons.put("读书", R.drawable.category_dushu);
		categoryIcons.put("圆桌", R.drawable.category_yuanzhuo);
		categoryIcons.put("旅游", R.drawable.category_lvyou);
	}
	public SubscriptionItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void refreshPageIndicator(){
		LinearLayout pageIndicatorGroup=(LinearLayout) findViewById(R.id.subscription_dots);
		

		// Dots are appended to whatever the group already holds, and the one at currentPage gets
		// the current-page image. With pageCount 0 nothing is added.
		for(int i=0;i<pageCount;i++)
		{
			ImageView indicator=new ImageView(getContext());
			if(i==currentPage)
			{
				indicator.setImageResource(R.drawable.page_dot_current);
			}else{
				indicator.setImageResource(R.drawable.page_dot);
			}
			indicator.setPadding(10, 0, 10, 0);
			pageIndicatorGroup.addView(indicator);
			
		}
		
		// 最后一页只显示一个确认按钮
		if(pageCount-1==currentPage){
			pageIndicatorGroup.removeAllViews();
			ImageView complete=new ImageView(getContext());
			complete.setImageResource(R.drawable.subscription_done);
			complete.setPadding(10, 0, 10, 0);
			pageIndicatorGroup.addView(complete);
			complete.setOnClickListener(new SubscriptionItemOpenListener(this));
		}
			
	}
	
	public void updateChoice(part p,String newChoice){
		ContentValues cv=new ContentValues();
		// Concatenating with "" turns a null choice into the text "null".
		cv.put("part_choise", newChoice+"");
		// The row is matched on part_sa equal to the part's part_sa, so every row sharing that
		// value is updated.
		DatabaseManager.getInstance().update("part_list", "part_sa=?", new String[]{p.part_sa}, cv);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	AbsListView.LayoutParams itemLayoutParams;
	LinearLayout.LayoutParams gridLayoutParams;
	public void setParts(List parts,int currentPage,int pageCount) {
		this.parts=parts;
		// Item edge is the stored integer scaled by 138/480, multiplied first to keep integer
		// precision. Example: 720 gives 720 * 138 / 480 = 207, so the grid is 621 wide and 623
		// high.
		int size=PerfHelper.getIntData(PerfHelper.P_PHONE_W)*138/480;
		itemLayoutParams=new AbsListView.LayoutParams(size,size);
		gridLayoutParams=new LinearLayout.LayoutParams(size*3, size*3+2);
		
		gridView=(GridView) findViewById(R.id.subscription_grid);
		gridView.setAdapter(new SubscriptionItemAdapter(this));
		gridView.setLayoutParams(gridLayoutParams);
		

		// These must be set before refreshPageIndicator, which reads them.
		this.currentPage=currentPage;
		this.pageCount=pageCount;
		refreshPageIndicator();
		gridView.setOnItemClickListener(new PartItemClickListener(this));
	}
	
}
