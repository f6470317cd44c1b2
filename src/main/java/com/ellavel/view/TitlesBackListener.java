/*
 * Closes the activity hosting the Titles view when clicked; that view's context must be an
 * Activity.
 */
package com.ellavel.view;

import android.app.Activity;
import android.view.View;

class TitlesBackListener implements View.OnClickListener
{
	final Titles titles;

	TitlesBackListener(Titles titles)
	{
		this.titles = titles;
	}

	public void onClick(View v)
	{
		((Activity)titles.getContext()).finish();
	}
}
