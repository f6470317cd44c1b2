/*
 * Callback receiving whether a title bar should now be shown.
 */
package com.ellavel.view;

public  interface VisibilityListener {
	
	public void show(boolean showTitle);
}
