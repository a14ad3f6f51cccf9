/*
 * Mirrors a web page's load progress into a progress bar. The bar is given directly or taken from
 * an HtmlActivity's progressBar field, once, at construction.
 */
package com.mx.talbetia.lord.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows the page's loading progress in the progress bar.
 */
class HtmlChromeClient extends WebChromeClient {
	private final ProgressBar progressBar;

	HtmlChromeClient(HtmlActivity activity) {
		this(activity.progressBar);
	}

	HtmlChromeClient(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		progressBar.setProgress(newProgress);
	}
}
