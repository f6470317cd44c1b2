/*
 * Binds each entry of the owning SubscriptionItemView's parts list to an item_category row, with
 * position serving as the item id. A chosen entry (part_choise "1") gets the focused background,
 * red text and its icon from categoryIcons. Any other entry gets the normal background, white text
 * and its icon from selectedCategoryIcons. Both icons are looked up by part_name.
 */
package com.ellavel.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.entity.part;

class SubscriptionItemAdapter extends BaseAdapter
{
	final SubscriptionItemView itemView;

	SubscriptionItemAdapter(SubscriptionItemView view)
	{
		this.itemView = view;
	}

	public int getCount() {
		return this.itemView.parts.size();
	}

	public Object getItem(int position) {
		return this.itemView.parts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.item_category, null);
			convertView.setLayoutParams(this.itemView.itemLayoutParams);
		}
		part part = (part)this.itemView.parts.get(position);
		ImageView imageView = (ImageView)convertView.findViewById(R.id.item_category_icon);
		TextView textView = (TextView)convertView.findViewById(R.id.item_category_text);
		textView.setText(part.part_name);
		// Both branches set background, icon and text colour, so a recycled row never keeps the
		// look of its previous entry; a part_name missing from either icon map unboxes null and
		// throws.
		if ("1".equals(part.part_choise)){
			imageView.setImageResource((Integer) SubscriptionItemView.categoryIcons.get(part.part_name));
			convertView.setBackgroundResource(R.drawable.radio_iconbox_bg_focused);
			textView.setTextColor(Color.parseColor("#e13d2d"));
		} else {
			convertView.setBackgroundResource(R.drawable.radio_iconbox_bg_normal);
			imageView.setImageResource((Integer) SubscriptionItemView.selectedCategoryIcons.get(part.part_name));
			textView.setTextColor(Color.parseColor("#ffffff"));
		}
		return convertView;
	}
}
