/*
 * Switches the waterfall between browse and edit mode, keyed on the fav_edit_state flag read
 * through PerfHelper. Both branches walk every current child of leftColumn and rightColumn, toggle
 * each child's listitem_container view and click listeners, then swap favIcon's image and store
 * the new flag.
 */
package com.ellavel.fragment;

import android.view.View;
import android.widget.ImageView;

import com.utils.PerfHelper;

class WaterfallFavToggleListener implements View.OnClickListener {
    final WaterfallPicFragment fragment;
    private final ImageView favIcon;

    WaterfallFavToggleListener(WaterfallPicFragment fragment, ImageView icon) {
        this.fragment = fragment;
        favIcon = icon;
    }

    @Override
	public void onClick(View v) {

		// Entering edit mode shows each child's delete view, wires it to deleteClickListener and clears
		// the item click, so taps can only delete.
		if (!PerfHelper.getBooleanData("fav_edit_state")) {
			int count = fragment.leftColumn.getChildCount();
			for (int index = 0; index < count; index++) {
				View child = fragment.leftColumn.getChildAt(index);
				// findViewById returns null when a child has no listitem_container, so every child
				// must contain one.
				View delete = child.findViewById(R.id.listitem_container);
				delete.setVisibility(View.VISIBLE);
				delete.setOnClickListener(fragment.deleteClickListener);

				child.setOnClickListener(null);
			}
			count = fragment.rightColumn.getChildCount();
			for (int index = 0; index < count; index++) {
				View child = fragment.rightColumn.getChildAt(index);
				View delete = child.findViewById(R.id.listitem_container);
				delete.setVisibility(View.VISIBLE);
				delete.setOnClickListener(fragment.deleteClickListener);

				child.setOnClickListener(null);
			}
			// The views are updated before the flag is stored, and only children present now are
			// changed.
			favIcon.setImageResource(R.drawable.ic_actionbar_edit_pressed);
			PerfHelper.setInfo("fav_edit_state", true);
		} else {
			// Leaving edit mode hides each listitem_container view and gives each child
			// itemClickListener again; the hidden view keeps any listener it had.
			int count = fragment.leftColumn.getChildCount();
			for (int index = 0; index < count; index++) {
				View child = fragment.leftColumn.getChildAt(index);
				View delete = child.findViewById(R.id.listitem_container);
				delete.setVisibility(View.GONE);

				child.setOnClickListener(fragment.itemClickListener);
			}
			count = fragment.rightColumn.getChildCount();
			for (int index = 0; index < count; index++) {
				View child = fragment.rightColumn.getChildAt(index);
				View delete = child.findViewById(R.id.listitem_container);
				delete.setVisibility(View.GONE);

				child.setOnClickListener(fragment.itemClickListener);
			}
			favIcon.setImageResource(R.drawable.ic_actionbar_edit_normal);
			PerfHelper.setInfo("fav_edit_state", false);
		}
	}
}
