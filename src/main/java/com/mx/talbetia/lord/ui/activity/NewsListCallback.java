/*
 * Fills NewsActivity's news list from a finished NewsListRequestTask and also serves as that
 * list's item-click listener. The click listener is attached only after a code-1000 reply, so rows
 * can be opened only once they have loaded. Other codes leave the list as it was, and a failed
 * request shows a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.mx.store55535.R;

import callback.TaskCallback;
import data.DataMap;
import items.NewsItem;
import newstasks.NewsListRequestTask;

/**
 * Shows the NEWLIST reply in newsList; an item opens its news in NewsDetailsActivity.
 */
class NewsListCallback implements TaskCallback, AdapterView.OnItemClickListener {
	final NewsActivity activity;
	private final NewsListRequestTask task;

	NewsListCallback(NewsActivity activity, NewsListRequestTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		if (task.code == 1000) {
			activity.newsList.setAdapter(new NewsItem(activity, task.newsList));
			activity.newsList.setOnItemClickListener(this);
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.failure),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's item is a news map from task.newsList. Its id travels as a string extra, so a
		// missing id arrives as "null".
		DataMap<String, Object> news = (DataMap<String, Object>) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, NewsDetailsActivity.class);
		intent.putExtra("id", String.valueOf(news.get("id")));
		activity.startActivity(intent);
	}
}
