/*
 * Shows a news screen that loads a fixed page into a WebView and also requests a news list from
 * the server. onCreate binds the views, sets up the WebView and then sends NEWLIST; the list reply
 * and the page events go to callback and client objects that receive this activity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.util.RequestBuilder;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store55535.R;

import java.util.HashMap;

import config.AppConfig;
import newstasks.NewsListRequestTask;

public class NewsActivity extends BaseActivity implements View.OnClickListener {

	WebView webView;

	ProgressBar webProgress;

	ListView newsList;

	private RelativeLayout leftReturnBtn, newsRl;
	private TextView title;

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initViews() {
		leftReturnBtn = (RelativeLayout) findViewById(R.id.left_return_btn);
		title = (TextView) findViewById(R.id.the_title);
		title.setText(getResources().getString(R.string.hot_news));
		webView = (WebView) findViewById(R.id.webView_news);
		webProgress = (ProgressBar) findViewById(R.id.web_progress);
		newsList = (ListView) findViewById(R.id.news_lv);
		newsRl = (RelativeLayout) findViewById(R.id.news_rl);

		leftReturnBtn.setOnClickListener(this);

		initWebView();
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initWebView() {
		// JavaScript and content access are enabled; the chrome client is attached before loadUrl,
		// while the page client is attached only after the load has been started.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowContentAccess(true);
		webView.getSettings().setDisplayZoomControls(true);
		webView.setWebChromeClient(new NewsChromeClient(this));
		webView.loadUrl("http://news.example");
		webView.setWebViewClient(new NewsWebViewClient(this));
	}

	/**
	 * NEWLIST carries the merchant id and AppConfig.pageSize under key p and no token; newsRl is
	 * the container given to the task, and the callback also receives the task.
	 */
	private void loadNews() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConfig.merchantId);
		param.put("p", AppConfig.pageSize);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "NEWLIST");
		map.put("param", param);
		String jsonString = RequestBuilder.toJson(map);

		Log.d("TAG", jsonString);

		NewsListRequestTask task = new NewsListRequestTask("", this, newsRl,
				jsonString);
		task.execute(new NewsListCallback(this, task));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);

		initViews();
		loadNews();
	}

	@Override
	public void onClick(View v) {
		// Back finishes the screen directly, with no confirm step.
		switch (v.getId()) {
		case R.id.left_return_btn:
			ViewAnimator.animateClick(leftReturnBtn, 0.75f);
			finish();
			break;
		}
	}

}
