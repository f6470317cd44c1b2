/*
 * Concrete landscape MainLayout that only adds the XML inflation constructor.
 */
package com.slidingmenu.lib.extend;

import android.content.Context;
import android.util.AttributeSet;

public class MainLayoutLandscape extends MainLayout {

	public MainLayoutLandscape(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
