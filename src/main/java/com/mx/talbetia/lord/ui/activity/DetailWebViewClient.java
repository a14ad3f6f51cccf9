package com.mx.talbetia.lord.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the goods' web details inside the page's web view.
 */
class DetailWebViewClient extends WebViewClient {
	final GoodsDetailsActivity activity;

	DetailWebViewClient(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
