/*
 * Toggles a part's subscription on grid click: part_choise "1" becomes "" and anything else
 * becomes "1", restyling the cell's background, icon and text color and saving the choice through
 * itemView.updateChoice.
 */
package com.ellavel.view;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.entity.part;

class PartItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final SubscriptionItemView itemView;

	PartItemClickListener(SubscriptionItemView subscriptionitemview) {
		itemView = subscriptionitemview;
	}

	public void onItemClick(AdapterView parent, View convertView, int position, long id) {
		part item = (part) parent.getItemAtPosition(position);
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.item_category_icon);
		TextView textView = (TextView) convertView
				.findViewById(R.id.item_category_text);	
		// "1" means chosen; any other value, including null, is treated as unchosen and becomes
		// chosen.
		if("1".equals(item.part_choise)){
			convertView.setBackgroundResource(R.drawable.part_item_bg);
			// Every part_name needs an entry in both icon maps; a missing one unboxes null and
			// throws NullPointerException.
			imageView.setImageResource((Integer) SubscriptionItemView.selectedCategoryIcons
					.get(item.part_name));
			textView.setTextColor(Color.parseColor("#ffffff"));
			item.part_choise="";
			itemView.updateChoice(item,"");
		}else{
			item.part_choise="1";
			imageView.setImageResource((Integer) SubscriptionItemView.categoryIcons
					.get(item.part_name));
			convertView
			.setBackgroundResource(R.drawable.part_item_chosen_bg);
			textView.setTextColor(Color.parseColor("#e13d2d"));
			itemView.updateChoice(item,"1");
		}
	}
}
