/*
 * Shows a web page in a WebView with JavaScript on, loading the URL passed in the "addressUrl"
 * extra and wiring its own chrome and view clients. The back key walks the page history before
 * closing, and the view is cleared on finish and destroyed with the activity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.mx.store55535.R;

@SuppressLint("SetJavaScriptEnabled")
public class HtmlActivity extends Activity {
	ProgressBar progressBar;
	private WebView webView;
	private RelativeLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html_layout);
		this.container = (RelativeLayout) findViewById(R.id.html_layout);
		this.progressBar = (ProgressBar) findViewById(R.id.my_progress);
		this.webView = (WebView) findViewById(R.id.webView);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new HtmlChromeClient(this));
		webView.loadUrl(getIntent().getStringExtra("addressUrl"));
		webView.setWebViewClient(new HtmlWebViewClient(this));
	}
	@Override
	protected void onDestroy() {
		// Detached from its parent before destroy() so the layout no longer holds a destroyed
		// view.
		if (webView != null) {
			container.removeView(webView);
			webView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the web history first, then finishes. Other keys go to the system.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else
				finish();
		} else
			return super.onKeyDown(keyCode, event);

		return false;
	}

	@Override
	protected void onPause() {
		// Clears history, form data and cache once the screen is finishing; a pause that comes
		// back keeps the page.
		if (webView != null && isFinishing()) {
			webView.clearHistory();
			webView.clearFormData();
			webView.clearCache(true);
			webView.loadUrl("http://portal.example");
		}
		super.onPause();
	}
}
