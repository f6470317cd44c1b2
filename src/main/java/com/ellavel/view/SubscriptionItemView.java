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
	 * Both maps use the same fourteen category names as keys; any other name gets null.
	 */
	public static Map selectedCategoryIcons=new HashMap(); 
	public static Map categoryIcons=new HashMap();
	GridView gridView;
	
	public int currentPage,pageCount;
	List parts;
	static{
		selectedCategoryIcons.put("社会", 2130837934);
		selectedCategoryIcons.put("文化", 2130837940);
		selectedCategoryIcons.put("国际", 2130837910);
		selectedCategoryIcons.put("时尚", 2130837937);
		selectedCategoryIcons.put("人物", 2130837928);
		selectedCategoryIcons.put("节气", 2130837916);
		selectedCategoryIcons.put("历史", 2130837922);
		selectedCategoryIcons.put("经济", 2130837913);
		selectedCategoryIcons.put("科技", 2130837919);
		selectedCategoryIcons.put("收藏", 2130837931);
		selectedCategoryIcons.put("专访", 2130837946);
		selectedCategoryIcons.put("读书", 2130837907);
		selectedCategoryIcons.put("圆桌", 2130837943);
		selectedCategoryIcons.put("旅游", 2130837925);
		
		categoryIcons.put("社会", 2130837935);
		categoryIcons.put("文化", 2130837941);
		categoryIcons.put("国际", 2130837911);
		categoryIcons.put("时尚", 2130837938);
		categoryIcons.put("人物", 2130837929);
		categoryIcons.put("节气", 2130837917);
		categoryIcons.put("历史", 2130837923);
		categoryIcons.put("经济", 2130837914);
		categoryIcons.put("科技", 2130837920);
		categoryIcons.put("收藏", 2130837932);
		categoryIcons.put("专访", 2130837947);
		categoryIcons.put("读书", 2130837908);
		categoryIcons.put("圆桌", 2130837944);
		categoryIcons.put("旅游", 2130837926);
	}
	public SubscriptionItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void refreshPageIndicator(){
		LinearLayout pageIndicatorGroup=(LinearLayout) findViewById(2131034459);
		

		// Dots are appended to whatever the group already holds; the group is not cleared first.
		for(int i=0;i<pageCount;i++)
		{
			ImageView indicator=new ImageView(getContext());
			if(i==currentPage)
			{
				indicator.setImageResource(2130837902);
			}else{
				indicator.setImageResource(2130837903);
			}
			indicator.setPadding(10, 0, 10, 0);
			pageIndicatorGroup.addView(indicator);
			
		}
		
		// 最后一页只显示一个确认按钮
		if(pageCount-1==currentPage){
			pageIndicatorGroup.removeAllViews();
			ImageView complete=new ImageView(getContext());
			complete.setImageResource(2130837948);
			complete.setPadding(10, 0, 10, 0);
			pageIndicatorGroup.addView(complete);
			complete.setOnClickListener(new SubscriptionItemOpenListener(this));
		}
			
	}
	
	public void updateChoice(part p,String newChoice){
		ContentValues cv=new ContentValues();
		// Concatenating with "" turns a null choice into the text "null".
		cv.put("part_choise", newChoice+"");
		// Every row whose part_sa equals p.part_sa is updated.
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
		// This scales 138px on a 480-wide screen to the phone width. A width of 720 gives 207.
		int size=PerfHelper.getIntData(PerfHelper.P_PHONE_W)*138/480;
		itemLayoutParams=new AbsListView.LayoutParams(size,size);
		// The grid is three items square plus 2px of height. At size 207 that is 621 x 623.
		gridLayoutParams=new LinearLayout.LayoutParams(size*3, size*3+2);
		
		gridView=(GridView) findViewById(2131034458);
		gridView.setAdapter(new SubscriptionItemAdapter(this));
		gridView.setLayoutParams(gridLayoutParams);
		

		// These must be set before refreshPageIndicator, which reads them.
		this.currentPage=currentPage;
		this.pageCount=pageCount;
		refreshPageIndicator();
		gridView.setOnItemClickListener(new PartItemClickListener(this));
	}
	
}
