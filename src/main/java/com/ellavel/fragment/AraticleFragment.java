package com.ellavel.fragment;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.baidu.cyberplayer.sdk.BCyberPlayerFactory;
import com.ellavel.apptime.AppTimeTracker;
import com.ellavel.baseui.BaseArticleActivity;
import com.ellavel.baseview.GestureCallback;
import com.ellavel.baseview.GestureListener;
import com.ellavel.baseview.ImageDetailViewPager;
import com.ellavel.entity.Listitem;
import com.ellavel.media.BaiduPlayerActivity;
import com.ellavel.media.MusicService;
import com.ellavel.share.DataFetcher;
import com.ellavel.share.WeixinShareHelper;
import com.ellavel.view.TitleWebView;
import com.ellavel.view.VisibilityListener;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One page of an article pager (base of AnimArticleActivity's YcArticleFragment and of
 * ArticleActivity's GuanlianAraticleFragment): the article of list position "resId" from the
 * server in a TitleWebView tagged "<index>_wb", with its loading text tagged "<index>_load";
 * day/night mode, text size by pinch, the bookmark's scroll position, the related articles opened
 * in place (a stack per page in BaseArticleActivity.o_items), the menu (select text, forget the
 * read mark), and the comments, audio and video its links lead to.
 */
public class AraticleFragment extends Fragment {
	/** Preference of the no-picture mode: pages then load with picMode=hide. */
	public static String prefKey = "wtmsboole";
	/** The pager's screen and the pager, set by the screen (AnimArticleActivity, ArticleActivity). */
	public static FragmentActivity activity;
	public static ImageDetailViewPager viewPager;
	private static final Pattern IMAGE = Pattern.compile("<img[^>]+src=\"([^\"]+)\"");

	public Context context;
	/** The reader's list (its intent's "items") and the page's position in it. */
	public List items;
	public int itemIndex;
	/** The item shown: the list's, or the related article last opened from it. */
	public Listitem currentItem;
	public TitleWebView webView;
	/** The loading view over the page, hidden once the page shows. */
	public View titleBarView;
	public Handler messageHandler = new ArticleLoadHandler(this);
	public GestureCallback viewListener;
	public GestureDetector gestureDetector;
	/** "  《title》 short link", kept with the item's readitem row (10014). */
	public String shortUrl;
	public AppTimeTracker readTimer;
	public Date startTime;
	/** Picture URLs of the page (base URL left off) and their local copies. */
	public Map<String, String> imageReplacements = new HashMap<String, String>();
	/** The title the page last gave. */
	public String pendingUrl;
	/** The page reloads after a back from a related article. */
	public boolean loading;
	/** The page's views exist (until release). */
	public boolean active;
	/** A pinch went inwards (enabled) and waits for the fingers to lift (finished). */
	public boolean enabled;
	public boolean finished;
	/** Engine download: done (loadState) of total (pageState). */
	public int loadState;
	public int pageState;
	/** Sends the download progress to the notification while the engine downloads. */
	public Thread loadThread;
	public Notification notification;
	public NotificationManager notificationManager;

	/**
	 * Turns on text selection in the page, as holding shift does.
	 */
	public static void enableShiftHeldEmulation(WebView webView) {
		new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0).dispatch(webView);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		itemIndex = getArguments().getInt("resId");
		// the list that the reader was opened with: the same object that it pages through
		items = (List) getActivity().getIntent().getSerializableExtra("items");
		currentItem = (Listitem) items.get(itemIndex);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.article_page, container, false);
		webView = (TitleWebView) view.findViewById(R.id.article_web);
		webView.setTag(itemIndex + "_wb");
		titleBarView = view.findViewById(R.id.article_loading);
		view.findViewById(R.id.article_loading_text).setTag(itemIndex + "_load");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.addJavascriptInterface(this, "loadhtml");
		viewListener = (GestureCallback) activity;
		attachPageHandlers();
		webView.setisTitle_show((VisibilityListener) activity);
		active = true;
		loadArticle();
		return view;
	}

	/** The web clients, gestures and pinch of the page's web view. */
	void attachPageHandlers() {
		webView.setWebViewClient(new ArticleWebViewClient(this));
		webView.setWebChromeClient(new ArticleWebChromeClient(this));
		gestureDetector = new GestureDetector(context, new ArticleGestureListener(this));
		webView.setOnTouchListener(new FontSizePinchTouchListener(this));
	}

	/** Loads the current item's page: registers the device if needed, then 1001 loads it. */
	public void loadArticle() {
		startTime = new Date();
		new Thread(new AraticleLoadRunnable(this)).start();
	}

	/** Colours the page and its loading text for the stored mode (P_DATE_MODE). */
	public void applyDayNightMode() {
		TextView tip = (TextView) titleBarView.findViewWithTag(itemIndex + "_load");
		if ("night".equals(PerfHelper.getStringData(PerfHelper.P_DATE_MODE))) {
			webView.setBackgroundColor(getResources().getColor(android.R.color.black));
			tip.setTextColor(getResources().getColor(android.R.color.white));
			webView.loadUrl("javascript:nightMode()");
		} else {
			webView.setBackgroundColor(getResources().getColor(android.R.color.white));
			tip.setTextColor(getResources().getColor(android.R.color.black));
			webView.loadUrl("javascript:dayMode()");
		}
	}

	/**
	 * The page has shown: an item opened from a link takes the page's title, the screen follows
	 * the item when this is its current page, and a bookmarked position is scrolled to.
	 */
	public void onArticleReady() {
		if ("".equals(currentItem.title) && pendingUrl != null) {
			currentItem.title = pendingUrl;
		}
		if (viewPager != null && viewPager.getCurrentItem() == itemIndex) {
			((GestureListener) activity).onInitData(currentItem);
		}
		restoreScroll();
	}

	/** Scrolls to the bookmarked position 300 ms on, when the page was opened from the bookmarks. */
	void restoreScroll() {
		messageHandler.postDelayed(new RestoreScrollRunnable(this), 300);
	}

	/** A stored offset in dp as pixels of this screen. */
	public int toScrollOffset(int dp) {
		return (int) (dp * getResources().getDisplayMetrics().density);
	}

	/**
	 * Links the page itself handles: another article's page (opened in place and stacked for
	 * back), its comments, audio (MusicService) and video (BaiduPlayerActivity, or the engine
	 * download while the player engine is missing). True when handled.
	 */
	public boolean shouldOverrideUrl(String url) {
		String page = getString(R.string.article_url);
		if (url.startsWith(page)) {
			Listitem item = new Listitem();
			item.nid = Uri.parse(url).getQueryParameter("id");
			item.setMarkToNid();
			item.title = "";
			ArrayList list = (ArrayList) BaseArticleActivity.o_items.get(itemIndex + "");
			if (list == null) {
				list = new ArrayList();
				BaseArticleActivity.o_items.put(itemIndex + "", list);
			}
			list.add(item);
			currentItem = item;
			titleBarView.setVisibility(View.VISIBLE);
			loadArticle();
			return true;
		}
		if (url.indexOf("action=comment_list") >= 0) {
			Intent intent = new Intent();
			intent.setAction(getString(R.string.com_openurl));
			intent.putExtra("id", currentItem.nid);
			intent.putExtra("count", "0");
			startActivity(intent);
			return true;
		}
		if (url.endsWith(".mp3")) {
			Intent intent = new Intent(context, MusicService.class);
			intent.putExtra("play", "play");
			intent.putExtra("play_path", url);
			intent.putExtra("item", currentItem);
			context.startService(intent);
			return true;
		}
		if (url.endsWith(".mp4")) {
			if (BCyberPlayerFactory.createEngineManager().EngineInstalled()) {
				Intent intent = new Intent(context, BaiduPlayerActivity.class);
				intent.setData(Uri.parse(url));
				intent.putExtra("item", currentItem);
				intent.putExtra("isHW", false);
				startActivity(intent);
			} else {
				offerEngineInstall();
			}
			return true;
		}
		return false;
	}

	/** Asks whether to download the missing player engine (startEngineInstall). */
	void offerEngineInstall() {
		new AlertDialog.Builder(context).setIcon(R.drawable.icon)
				.setTitle("未安装播放引擎").setMessage("马上下载安装播放引擎")
				.setPositiveButton("安装", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startEngineInstall();
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Downloads and installs the player engine, its progress in notification 102000009 once a
	 * second until the install starts (EngineInstallListener stops it).
	 */
	public void startEngineInstall() {
		showEngineDownload(102000009);
		final Handler progressHandler = new DownloadProgressHandler(this);
		loadThread = new Thread() {
			public void run() {
				while (!isInterrupted()) {
					progressHandler.sendMessage(progressHandler.obtainMessage(0, pageState, loadState));
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		loadThread.start();
		BCyberPlayerFactory.createEngineManager().installAsync(new EngineInstallListener(this));
	}

	/** Shows the engine download's notification under id; its progress bar and text follow. */
	void showEngineDownload(int id) {
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(R.drawable.icon, "正在下载播放引擎",
				System.currentTimeMillis());
		notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.engine_download);
		notificationManager.notify(id, notification);
	}

	/**
	 * Called by the page (window.loadhtml) the first time it shows: the item counts as read, keeps
	 * the page's first picture for shares, and its short link is fetched (10014).
	 */
	@JavascriptInterface
	public void showHTML(String mark, String html, int index) {
		DataFetcher.update("readitem", mark, "read", "true");
		Matcher m = IMAGE.matcher(html);
		if (m.find()) {
			DataFetcher.update("readitem", mark, "share_image", m.group(1));
		}
		WeixinShareHelper.fetchShortUrl(currentItem.nid, messageHandler);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.add(0, 1, 0, "选择文字").setOnMenuItemClickListener(new ArticleMenuItemListener(this));
		menu.add(0, 2, 0, "清除阅读记录").setOnMenuItemClickListener(
				new ArticleClearMenuItemListener(this));
	}

	/** A page still alive when its reader closes ends here, its reading time kept. */
	@Override
	public void onDestroy() {
		if (active) {
			release();
		}
		super.onDestroy();
	}

	/** Ends the page when the pager drops it: its reading time is kept and the web view goes. */
	public void release() {
		if (readTimer != null) {
			readTimer.recordTime(startTime, new Date(), currentItem.nid, "0");
		}
		active = false;
		messageHandler.removeCallbacksAndMessages(null);
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
			webView = null;
		}
	}
}
