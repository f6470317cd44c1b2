package com.ellavel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * An outside link of an article page (the web page action, extra "url"), shown in a web view
 * under a bar with a back.
 */
public class WebPageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_page);
		WebView webView = (WebView) findViewById(R.id.web_page);
		webView.getSettings().setJavaScriptEnabled(true);
		// links in the page open here too
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	public void things(View v) {
		finish();
	}
}
