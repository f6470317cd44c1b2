/*
 * Each click flips the fav_edit_state preference, swaps the edit icon between its pressed and
 * normal drawables to match, and asks the adapter to redraw its rows.
 */
package com.ellavel.fragment;

import android.view.View;
import android.widget.ImageView;

import com.utils.PerfHelper;

class InfoListEditToggleListener implements View.OnClickListener {
    final ZLinfoSinglerListFragment fragment;
    private final ImageView editIcon;

    InfoListEditToggleListener(ZLinfoSinglerListFragment fragment, ImageView editIcon) {
        this.fragment = fragment;
        this.editIcon = editIcon;
    }

    @Override
    public void onClick(View view) {
        // The state is read from PerfHelper on every click rather than cached in this listener.
        if (!PerfHelper.getBooleanData("fav_edit_state")) {
            PerfHelper.setInfo("fav_edit_state", true);
            editIcon.setImageResource(R.drawable.ic_actionbar_edit_pressed);
            fragment.adapter.notifyDataSetChanged();
        } else {
            PerfHelper.setInfo("fav_edit_state", false);
            editIcon.setImageResource(R.drawable.ic_actionbar_edit_normal);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
