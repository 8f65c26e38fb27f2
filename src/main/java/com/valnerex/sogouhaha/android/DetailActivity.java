package com.valnerex.sogouhaha.android;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the joke's own page, the "link" extra, in a WebView.
 */
public class DetailActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		WebView webview = (WebView) findViewById(R.id.webview);
		// Links on the page open here too, not in a browser.
		webview.setWebViewClient(new WebViewClient());
		// The page loads in every onCreate, so a recreated activity starts the page over.
		webview.loadUrl(getIntent().getStringExtra("link"));
	}
}
