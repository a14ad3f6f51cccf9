/*
 * Handles the news-detail reply for NewsDetailsActivity. A code-1000 reply with a result replaces
 * newsData and fills the article, the like icon, the share fields and the related-news list from
 * it. Any other code, or a null result, leaves the page as it was, and a failed request only shows
 * a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store55535.R;

import java.util.ArrayList;

import callback.TaskCallback;
import data.DataMap;
import items.NewsItem;
import newstasks.NewsInfoRequestTask;

/**
 * Shows the NEWINFO reply: the article, the like state, the share fields and the other news.
 */
class NewsInfoCallback implements TaskCallback {
	final NewsDetailsActivity activity;
	private final NewsInfoRequestTask task;

	NewsInfoCallback(NewsDetailsActivity activity, NewsInfoRequestTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		if (task.code == 1000 && task.result != null) {
			activity.newsData = task.result;
			activity.loadContent(String.valueOf(activity.newsData.get("content")));
			// "iszan" is "Y" when this user has liked the news: state 0 and the liked icon.
			if ("Y".equals(activity.newsData.get("iszan"))) {
				// likeState is set together with the icon, so the stored state and the picture
				// shown always agree.
				activity.likeState = 0;
				activity.ivLikes.setImageResource(R.drawable.scxw_dz_2);
			} else {
				activity.likeState = 1;
				activity.ivLikes.setImageResource(R.drawable.scxw_dz_1);
			}
			activity.shareTitle = String.valueOf(activity.newsData.get("title"));
			activity.shareDesc = String.valueOf(activity.newsData.get("desc"));
			activity.shareUrl = String.valueOf(activity.newsData.get("url"));
			// A new NewsItem adapter over the reply's "list" replaces any earlier one, and the
			// list view becomes visible only once it has this data.
			activity.newsDataList = (ArrayList<DataMap<String, Object>>) activity.newsData.get("list");
			activity.newsItem = new NewsItem(activity, activity.newsDataList);
			activity.newsListView.setAdapter(activity.newsItem);
			activity.newsListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.failure),
				Toast.LENGTH_SHORT).show();
	}
}
