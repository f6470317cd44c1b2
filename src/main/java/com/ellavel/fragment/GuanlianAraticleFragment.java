package com.ellavel.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;

import com.baidu.cyberplayer.sdk.BCyberPlayerFactory;
import com.ellavel.app.ShareApplication;
import com.ellavel.baseview.ImageDetailViewPager;
import com.ellavel.ui.ArticleActivity;

import java.util.Date;
import java.util.List;

/**
 * One page of ArticleActivity's pager: an AraticleFragment (which it sets the screen and pager of,
 * as statics) that loads and shows its page through its own classes
 * (ArticleMessageHandler, GuanlianArticleWebViewClient, ArticleChromeClient, PinchZoomTouchListener),
 * scrolls back to a bookmark however the page was opened, and offers and shows the engine
 * download as ArticleActivity does (alert icon, notification 1111).
 */
public class GuanlianAraticleFragment extends AraticleFragment {
	/** Receives the engine download's progress (PeriodicUpdateRunnable) while it downloads. */
	public Handler loadHandler;

	/**
	 * A page for position id of items, the reader's list, which becomes the list of the reader
	 * opened last.
	 */
	public static GuanlianAraticleFragment newInstance(int id, ImageDetailViewPager pager,
			ArticleActivity articleActivity, List items) {
		viewPager = pager;
		activity = articleActivity;
		ShareApplication.items = items;
		GuanlianAraticleFragment f = new GuanlianAraticleFragment();
		Bundle args = new Bundle();
		args.putInt("resId", id);
		f.setArguments(args);
		f.setHasOptionsMenu(true);
		return f;
	}

	public GuanlianAraticleFragment() {
		messageHandler = new ArticleMessageHandler(this);
	}

	/** This page's own web clients and touch handling. */
	@Override
	void attachPageHandlers() {
		webView.setWebViewClient(new GuanlianArticleWebViewClient(this));
		webView.setWebChromeClient(new ArticleChromeClient(this));
		gestureDetector = new GestureDetector(context, new GuanlianArticleGestureListener(this));
		webView.setOnTouchListener(new PinchZoomTouchListener(this));
	}

	/** Registers the device if needed (LoadInfoRunnable), then ArticleMessageHandler loads the page. */
	@Override
	public void loadArticle() {
		startTime = new Date();
		new Thread(new LoadInfoRunnable(this)).start();
	}

	/** Scrolls to the bookmarked position 300 ms on, whatever list the page was opened from. */
	@Override
	void restoreScroll() {
		messageHandler.postDelayed(new ScrollRestoreTask(this), 300);
	}

	/** The engine offer with ArticleActivity's alert icon, answered by ConfirmClickListener. */
	@Override
	void offerEngineInstall() {
		new AlertDialog.Builder(context).setIcon(R.drawable.dialog_alert)
				.setTitle("未安装播放引擎").setMessage("马上下载安装播放引擎")
				.setPositiveButton("安装", new ConfirmClickListener(this))
				.setNegativeButton("取消", null).show();
	}

	/**
	 * Downloads and installs the player engine, its progress in notification 1111 once a second
	 * until the install starts (EngineDownloadListener stops it).
	 */
	@Override
	public void startEngineInstall() {
		showEngineDownload(1111);
		loadHandler = new GuanlianDownloadProgressHandler(this);
		loadThread = new Thread(new PeriodicUpdateRunnable(this));
		loadThread.start();
		BCyberPlayerFactory.createEngineManager().installAsync(new EngineDownloadListener(this));
	}
}
