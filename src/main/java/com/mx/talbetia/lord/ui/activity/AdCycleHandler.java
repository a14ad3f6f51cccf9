package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

import data.DataMap;

/**
 * Turns the headlines: each message shows the title of pendingItems[pendingIndex] in the
 * headlines view, moves the index on (back to 0 after the last) and comes again in 3 s.
 */
class AdCycleHandler extends Handler {
	final HomeFragment2 fragment;

	AdCycleHandler(HomeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.pendingItems != null && fragment.pendingItems.size() != 0) {
			DataMap<String, Object> news = (DataMap<String, Object>) fragment.pendingItems
					.get(fragment.pendingIndex);
			fragment.headlinesView.next(String.valueOf(news.get("title")));
			fragment.pendingIndex = (fragment.pendingIndex + 1) % fragment.pendingItems.size();
			sendEmptyMessageDelayed(0, 3000);
		}
	}
}
