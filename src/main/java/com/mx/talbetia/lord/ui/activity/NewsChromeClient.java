package com.mx.talbetia.lord.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the news page's loading progress in the progress bar.
 */
class NewsChromeClient extends WebChromeClient {
	final NewsActivity activity;

	NewsChromeClient(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.webProgress.setProgress(newProgress);
	}
}
