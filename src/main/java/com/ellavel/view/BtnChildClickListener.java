package com.ellavel.view;

import android.view.View;

/**
 * Toggles a choice. A clicked view tagged "0" means the choice is currently off.
 */
class BtnChildClickListener implements android.view.View.OnClickListener {
	final BtnChildLinearLayout layout;

	BtnChildClickListener(BtnChildLinearLayout btnchildlinearlayout) {
		layout = btnchildlinearlayout;
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag is read but choiceIcon's tag is written, so the two must be the
		// same view or kept in step.
		if ("0".equals(v.getTag())) {
			layout.saveChoice("1");
			layout.choiceIcon.setImageResource(2130837733);
			layout.nameView.setTextColor(layout.getResources().getColor(2131165196));
			layout.choiceIcon.setTag("1");
		} else {
			layout.saveChoice("0");
			layout.choiceIcon.setImageResource(2130837735);
			layout.nameView.setTextColor(layout.getResources().getColorStateList(
					2131165207));
			layout.choiceIcon.setTag("0");
		}
	}
}
