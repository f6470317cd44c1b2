/*
 * Toggles a child button's saved choice between "1" and "0", restyling choiceIcon and nameView to
 * match.
 */
package com.ellavel.view;

import android.view.View;

class BtnChildClickListener implements android.view.View.OnClickListener {
	final BtnChildLinearLayout layout;

	BtnChildClickListener(BtnChildLinearLayout btnchildlinearlayout) {
		layout = btnchildlinearlayout;
	}

	@Override
	public void onClick(View v) {
		// Reads the clicked view's tag but sets choiceIcon's, so it toggles only when attached to
		// choiceIcon; a null or other tag falls to the else branch.
		if ("0".equals(v.getTag())) {
			layout.saveChoice("1");
			layout.choiceIcon.setImageResource(R.drawable.clist_del_btn);
			layout.nameView.setTextColor(layout.getResources().getColor(R.color.white));
			layout.choiceIcon.setTag("1");
		} else {
			layout.saveChoice("0");
			layout.choiceIcon.setImageResource(R.drawable.clist_add_btn);
			layout.nameView.setTextColor(layout.getResources().getColorStateList(
					R.color.menu_text_color));
			layout.choiceIcon.setTag("0");
		}
	}
}
