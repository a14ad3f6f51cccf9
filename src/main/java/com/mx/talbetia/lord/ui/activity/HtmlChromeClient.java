package com.mx.talbetia.lord.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's loading progress in the progress bar.
 */
class HtmlChromeClient extends WebChromeClient {
	final HtmlActivity activity;

	HtmlChromeClient(HtmlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
	}
}
