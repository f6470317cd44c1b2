/*
 * A row showing one part's name and an add or remove icon, and saving the chosen state to the
 * database. After inflation it finds its name and icon children and attaches a click listener to
 * the icon. setPart must be called before saveChoice or seteditState, since both read the part
 * field. The icon tag "1" or "0" mirrors the chosen state.
 */
package com.ellavel.view;

import android.content.ContentValues;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.part;
import com.solmerio.R;

public class BtnChildLinearLayout extends LinearLayout {
	public TextView nameView;
	public ImageView choiceIcon;
public part part;
	public BtnChildLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	 
	 
	
	/**
	 * Updates the part_list row whose part_sa equals this row's part, setting part_choise to the
	 * given tag.
	 */
	public void saveChoice(String tag) {
		ContentValues values = new ContentValues();
		values.put("part_choise", tag + "");
		DatabaseManager.getInstance().update("part_list", "part_sa=?",
				new String[] { part.part_sa }, values);
 
	}
 

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.nameView = ((TextView) this.findViewById(R.id.name));
		this.choiceIcon = ((ImageView) this.findViewById(R.id.btnForChoice));
		this.choiceIcon.setOnClickListener(new BtnChildClickListener(this));
	}

	public void setPart(part part) {
		this.part=part;
		this.nameView.setText(part.part_name);
		// The "最新" entry can't be toggled: its icon is hidden and the row stays visible.
		if(part.part_name.equals("最新")){
			choiceIcon.setVisibility(View.INVISIBLE);
        	nameView.setTextColor(getResources().getColor(R.color.top_back_color));
		}else{
		if ("1".equals(part.part_choise)) {
			choiceIcon.setImageResource(R.drawable.clist_del_btn);
			choiceIcon.setTag("1");
        	nameView.setTextColor(getResources().getColor(R.color.top_back_color));
		} else {
			// Unchosen parts are hidden outside edit mode; the "0" tag lets seteditState hide them
			// again later.
			choiceIcon.setImageResource(R.drawable.clist_add_btn);
			choiceIcon.setTag("0");
			this.setVisibility(View.GONE);
		}
		}
	}

	/**
	 * A tag of 1 shows every row and its icon, except the icon on "最新". Any other value hides the
	 * icons and the rows tagged "0".
	 */
	public void seteditState(int tag) {
		if (tag == 1) {
			if(part.part_name.equals("最新")){
        choiceIcon.setVisibility(View.INVISIBLE);
    	}else{
			choiceIcon.setVisibility(View.VISIBLE);
    	}
			this.setVisibility(View.VISIBLE);

		} else {
			if(part.part_name.equals("最新")){
		    choiceIcon.setVisibility(View.INVISIBLE);
			}else{
		   choiceIcon.setVisibility(View.INVISIBLE);
			}
			if ("0".equals(choiceIcon.getTag())){
				this.setVisibility(View.GONE);
				}
		}
	}
}
