/*
 * Argument-free callback; VideoActionListener implements it to reset the screen mode.
 */
package com.ellavel.media;

public interface OnActionListener
{
	public void onAction();
}
