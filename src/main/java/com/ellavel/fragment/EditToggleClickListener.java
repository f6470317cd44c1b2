/*
 * Turns the favourites edit mode on or off. The mode lives only in the preference flag
 * fav_edit_state, and each click flips it, swaps the toolbar icon between its normal and pressed
 * images, and refreshes the adapter.
 */
package com.ellavel.fragment;

import android.view.View;
import android.widget.ImageView;

import com.utils.PerfHelper;

class EditToggleClickListener implements View.OnClickListener {
    final FavSinglerListFragment fragment;
    private final ImageView toggleIcon;

    EditToggleClickListener(FavSinglerListFragment fragment, ImageView toggleIcon) {
        this.fragment = fragment;
        this.toggleIcon = toggleIcon;
    }

    @Override
    public void onClick(View v) {
        // True means editing is on, so this branch switches it off and returns early. Falling
        // through means it was off and is switched on.
        if (PerfHelper.getBooleanData("fav_edit_state")) {
            PerfHelper.setInfo("fav_edit_state", false);
            this.toggleIcon.setImageResource(R.drawable.ic_actionbar_edit_normal);
            this.fragment.adapter.notifyDataSetChanged();
            return;
        }
        PerfHelper.setInfo("fav_edit_state", true);
        this.toggleIcon.setImageResource(R.drawable.ic_actionbar_edit_pressed);
        this.fragment.adapter.notifyDataSetChanged();
    }
}
