/*
 * Opens a tapped list item. The fragment's openDetail gets the first chance to handle it.
 * Otherwise an intent carrying the item, the whole item list and the item's index is started with
 * a slide-in transition.
 */
package com.ellavel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ellavel.entity.Listitem;

import java.io.Serializable;

class SinglerListItemClickListener implements AdapterView.OnItemClickListener {

	final ZLSinglerListFragment fragment;

	SinglerListItemClickListener(ZLSinglerListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Listitem itemO = (Listitem) parent
				.getItemAtPosition(position);
		// A true result from openDetail means the tap is already handled and no intent is sent.
		if (fragment.openDetail(itemO, position)) {
			return;
		}
		
		// Nothing opens when the adapter is null or its list is empty.
		if (fragment.adapter != null && fragment.adapter.items.size() > 0) {
			Intent it = new Intent();
			it.setAction(fragment.context.getResources().getString(
					R.string.reply_items_actionname));
			it.putExtra("item", itemO);
			// The list is cast to Serializable, so its runtime type must implement it or the cast
			// throws.
			it.putExtra("items", (Serializable) fragment.adapter.items);
			// Index into the adapter list: the ListView position minus the header views.
			it.putExtra("position", position - fragment.listView.getHeaderViewsCount());
			// fragment.context is cast to Activity for the transition call after startActivity, so
			// it must be one.
			fragment.startActivity(it);
			((Activity) fragment.context).overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
		
	}

}
