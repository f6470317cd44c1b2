/*
 * Stand-in for SlidingFragmentActivity of the SlidingMenu library (com.slidingmenu.lib.app), with
 * the stage accessors of the fork the app was built on; no repository serves it. It really puts
 * the content view into a SlidingMenu that holds the menus, and hands the stage's image views on
 * from the MainLayout that the app's layouts place in the window.
 */
package com.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.extend.MainLayout;

/**
 * A FragmentActivity whose window holds one SlidingMenu: setContentView fills its content place
 * and setBehindContentView its left menu. The SlidingMenu goes into the window on the first
 * setContentView, so window features may still be requested after onCreate until then.
 */
public class SlidingFragmentActivity extends FragmentActivity {

	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		slidingMenu.setContent(view, params);
		if (slidingMenu.getParent() == null) {
			super.setContentView(slidingMenu, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	public void setBehindContentView(int layoutResID) {
		slidingMenu.setMenu(layoutResID);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/**
	 * Closes the open menu, or opens the left one.
	 */
	public void toggle() {
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.showContent(true);
		} else {
			slidingMenu.showMenu(true);
		}
	}

	/**
	 * Back closes an open menu instead of leaving the screen.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
			slidingMenu.showContent(true);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * The stage's background image view, from the MainLayout in the window.
	 */
	public ImageView getAutoImageView() {
		return findMainLayout(getWindow().getDecorView()).getslidingStageAutoImageView();
	}

	/**
	 * The stage's name image view, from the MainLayout in the window.
	 */
	public ImageView getNameImageView() {
		return findMainLayout(getWindow().getDecorView()).getslidingStageNameImageView();
	}

	private static MainLayout findMainLayout(View view) {
		if (view instanceof MainLayout) {
			return (MainLayout) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				MainLayout found = findMainLayout(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
