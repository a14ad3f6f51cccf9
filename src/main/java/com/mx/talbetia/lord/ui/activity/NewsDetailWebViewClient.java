package com.mx.talbetia.lord.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the article's links in its own WebView, so back walks them.
 */
class NewsDetailWebViewClient extends WebViewClient {
	final NewsDetailsActivity activity;

	NewsDetailWebViewClient(NewsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.webView.loadUrl(url);
		return true;
	}
}
