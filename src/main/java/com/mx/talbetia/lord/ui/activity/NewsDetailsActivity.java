/*
 * Shows one news article, chosen by the "id" extra, inside a ListView whose two headers are an
 * inflated WebView and a like and share bar. onStart reads the login token if there is one, clears
 * the held news data and sends NEWINFO; the callback object gets this activity and the task, and
 * loadContent renders HTML into the header WebView. Likes go out as ZAN with the token, and the
 * share buttons pass shareTitle, shareDesc and shareUrl to ShareHelper. Back walks the WebView
 * history before closing the screen.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.util.RequestBuilder;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store55535.R;

import java.util.ArrayList;
import java.util.HashMap;

import config.AppConfig;
import config.AppState;
import data.DataMap;
import items.NewsItem;
import newstasks.NewsInfoRequestTask;
import share.ShareHelper;

public class NewsDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Not part of the activity layout: it is inflated in initViews and added as the first list
	 * header.
	 */
	WebView webView;
	ListView newsListView;
	NewsItem newsItem;
	private View shareView;
	ImageView ivLikes;
	private ImageView ivShare, ivFriendCircle;
	private TextView returnBtnTitle;
	/**
	 * token is replaced in onStart only when a non-empty login token exists, so a guest's NEWINFO
	 * goes out with the empty token.
	 */
	private String newsId, token = "";
	private RelativeLayout rlNewsDetails;
	DataMap<String, Object> newsData = null;
	ArrayList<DataMap<String, Object>> newsDataList = null;

	/**
	 * The share buttons send whatever these hold at the moment of the tap.
	 */
	String shareUrl = "", shareDesc = "", shareTitle = "";

	// 1: not yet liked, 0: liked
	int likeState = 1;

	@SuppressLint("InflateParams")
	private void initViews() {
		rlNewsDetails = (RelativeLayout) findViewById(R.id.rl_newsdetails);
		webView = (WebView) getLayoutInflater().inflate(
				R.layout.layout_news_detail_webview, null);
		shareView = getLayoutInflater().inflate(
				R.layout.layout_news_detail_share, null);
		ivLikes = (ImageView) shareView.findViewById(R.id.iv_likes);
		ivShare = (ImageView) shareView.findViewById(R.id.iv_share);
		ivFriendCircle = (ImageView) shareView
				.findViewById(R.id.iv_friendcircle);
		newsListView = (ListView) findViewById(R.id.news_webview);
		returnBtnTitle = (TextView) findViewById(R.id.return_btn_title);

		newsListView.addHeaderView(webView);
		newsListView.addHeaderView(shareView);

		newsListView.setVisibility(View.GONE);

		returnBtnTitle.setOnClickListener(this);
		ivShare.setOnClickListener(this);
		ivLikes.setOnClickListener(this);
		ivFriendCircle.setOnClickListener(this);
	}

	/**
	 * Renders the given HTML in the header WebView with zoom off and a single-column layout; the
	 * page client is set after the load has started.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	final void loadContent(String htmlString) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setUseWideViewPort(false);
		webView.getSettings()
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8",
				null);
		webView.setWebViewClient(new NewsDetailWebViewClient(this));
	}

	/**
	 * Sends NEWINFO using the token field instead of reading AppState, with rlNewsDetails as the
	 * task's container.
	 */
	private void loadNewsInfo(String id) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConfig.merchantId);
		param.put("id", id);
		param.put("token", token);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "NEWINFO");
		map.put("param", param);
		String jsonString = RequestBuilder.toJson(map);
		NewsInfoRequestTask task = new NewsInfoRequestTask("", this,
				rlNewsDetails, jsonString);
		task.execute(new NewsInfoCallback(this, task));
	}

	/**
	 * Reads the token straight from AppState.userInfo; onClick calls this only after checking that
	 * the token is non-empty. The task gets no container view.
	 */
	private void like() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConfig.merchantId);
		param.put("id", newsId);
		param.put("token", AppState.userInfo.get("token"));
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "ZAN");
		map.put("param", param);
		String jsonString = RequestBuilder.toJson(map);
		NewsInfoRequestTask task = new NewsInfoRequestTask("", this, null,
				jsonString);
		task.execute(new LikeCallback(this, task));
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_details);

		// newsId is set only from a non-empty extra, and onStart requests whatever it holds.
		if (null != getIntent().getStringExtra("id")
				&& !getIntent().getStringExtra("id").equals("")) {
			newsId = getIntent().getStringExtra("id");
		}

		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (null != AppState.userInfo
				&& null != AppState.userInfo.get("token")
				&& AppState.userInfo.get("token").length() != 0) {
			token = AppState.userInfo.get("token");
		}

		// The held data is dropped before every reload, so each start works from a fresh NEWINFO
		// reply.
		newsData = null;
		newsDataList = null;
		newsItem = null;

		loadNewsInfo(newsId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn_title:
			ViewAnimator.animateClick(returnBtnTitle, 0.75f);
			finish();
			break;
		case R.id.iv_likes:
			ViewAnimator.animateClick(ivLikes, 0.95f);

			// State 0 (liked) never sends a request, so a like cannot be undone here; without a
			// login it shows the not-liked icon and goes back to state 1.
			switch (likeState) {
			case 0:
				if (null != AppState.userInfo
						&& null != AppState.userInfo.get("token")
						&& AppState.userInfo.get("token").length() != 0) {
					ivLikes.setImageResource(R.drawable.scxw_dz_2);
					likeState = 0;
				} else {
					ivLikes.setImageResource(R.drawable.scxw_dz_1);
					likeState = 1;
				}
				break;
			// A logged-in tap sends ZAN; a guest is sent to LoginActivity, and on return onStart
			// runs again and reloads the article with any new token.
			case 1:
				if (null != AppState.userInfo
						&& null != AppState.userInfo.get("token")
						&& AppState.userInfo.get("token").length() != 0) {
					like();
				} else {
					Intent intent = new Intent();
					intent.setClass(this, LoginActivity.class);
					startActivity(intent);
				}
				break;
			default:
				break;
			}

			break;
		case R.id.iv_share:
			ViewAnimator.animateClick(ivShare, 0.95f);
			ShareHelper.share(this, shareTitle, shareDesc, shareUrl);
			break;
		case R.id.iv_friendcircle:
			ViewAnimator.animateClick(ivFriendCircle, 0.95f);
			ShareHelper.shareToFriendCircle(this, shareTitle, shareDesc,
					shareUrl);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView history first; back with no history finishes the
		// screen. Other keys go to the system.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Finishing here still returns false, so the key is reported as not consumed.
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

}
