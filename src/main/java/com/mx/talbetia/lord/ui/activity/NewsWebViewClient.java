package com.mx.talbetia.lord.ui.activity;

/**
 * Keeps links inside the news WebView; the progress bar shows while a page loads.
 */
class NewsWebViewClient extends HtmlWebViewClient {

	NewsWebViewClient(NewsActivity activity) {
		super(activity.webProgress);
	}
}
