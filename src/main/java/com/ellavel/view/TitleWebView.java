/*
 * WebView that feeds every touch event to a GestureDetector built around a
 * TitleWebViewGestureListener before normal WebView handling, and holds a VisibilityListener set
 * through setisTitle_show.
 */
package com.ellavel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

public class TitleWebView extends WebView{
	public static String tag = "nyszboole";
	boolean titleShowing = true;
	
	
	public TitleWebView(Context context) {
		super(context);
	}
	public TitleWebView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	/**
	 * Initialized as a field, so it exists whichever constructor runs.
	 */
	public GestureDetector gestureDetector=new GestureDetector(new TitleWebViewGestureListener(this));
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}
	public boolean onTouchEvent(MotionEvent ev){
		gestureDetector.onTouchEvent(ev);
		// The detector's result is ignored; the WebView's own result is returned.
		return super.onTouchEvent(ev);
	}

	public VisibilityListener titleListener=null;
	public void setisTitle_show(VisibilityListener listener){
		this.titleListener=listener;
	}
	
}
