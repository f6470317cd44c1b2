/*
 * Shows a help page in a full-screen WebView. onCreate sets up the view and its two clients, then
 * sends message 1001 to its own handler, which builds the page address and loads it. The progress
 * client shows and hides progressBar while the page loads, so initViews must run before any
 * loading starts.
 */
package com.ellavel.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 常见问题
 */
public class CommonProblemActivity extends Activity{
	
	Context context = this;
	WebView webView;
	public Handler mHandler = new UrlLoadHandler(this);
	ProgressBar progressBar = null;
	
	private void initViews(){
		progressBar = ((ProgressBar)findViewById(R.id.progressBar));
		webView = (WebView)findViewById(R.id.help_page);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		//设置数据库缓存路径
		String databasePath = getApplicationContext().getDir(
				"database" + getApplicationContext().getPackageName(), 0)
				.getPath();
		webView.getSettings().setDatabasePath(databasePath);
		webView.setTag("webview");
		
	}
	
	/**
	 * 初始化webView的客户端
	 */
	private void initWebClients() {
		webView.setWebChromeClient(new ProgressChromeClient(this));
		webView.setWebViewClient(new PageWebViewClient(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, which is why this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_problem);
		initViews();
		initWebClients();
		// Loading goes through the handler, so the address is built only after the view and both
		// clients are set up.
		mHandler.sendEmptyMessage(1001);
	}
	
	public void things(View v){
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;

		default:
			break;
		}
	}
}
