package com.mx.talbetia.lord.ui.activity;

/**
 * Shows the news page's loading progress in the progress bar.
 */
class NewsChromeClient extends HtmlChromeClient {

	NewsChromeClient(NewsActivity activity) {
		super(activity.webProgress);
	}
}
