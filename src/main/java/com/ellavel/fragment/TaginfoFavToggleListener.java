/*
 * Toggles the fav_edit_state flag stored through PerfHelper, swaps favIcon between the pressed and
 * normal edit images, and asks the adapter to redraw its rows with notifyDataSetChanged. Each tap
 * flips the flag read at that moment, so two taps return to the starting state.
 */
package com.ellavel.fragment;

import android.view.View;
import android.widget.ImageView;

import com.utils.PerfHelper;

class TaginfoFavToggleListener implements View.OnClickListener {
    final TaginfoSinglerListFragment fragment;
    private final ImageView favIcon;

    TaginfoFavToggleListener(TaginfoSinglerListFragment fragment, ImageView icon) {
        this.fragment = fragment;
        favIcon = icon;
    }

    @Override
	public void onClick(View v) {

		if (!PerfHelper.getBooleanData("fav_edit_state")) {
			PerfHelper.setInfo("fav_edit_state", true);
			favIcon.setImageResource(R.drawable.ic_actionbar_edit_pressed);
			fragment.adapter.notifyDataSetChanged();
		} else {
			PerfHelper.setInfo("fav_edit_state", false);
			favIcon.setImageResource(R.drawable.ic_actionbar_edit_normal);
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
