/*
 * Drives a WebView's navigation and the visibility of a progress bar. The bar is fixed at
 * construction, either passed in or read from an HtmlActivity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Keeps links inside the WebView; the progress bar shows while a page loads.
 */
class HtmlWebViewClient extends WebViewClient {
	private final ProgressBar progressBar;

	HtmlWebViewClient(HtmlActivity activity) {
		this(activity.progressBar);
	}

	HtmlWebViewClient(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loading the URL here tells the WebView the app has handled it, so
		// no other browser is asked to open it.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		progressBar.setVisibility(View.GONE);
	}
}
