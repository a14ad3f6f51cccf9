package com.mx.talbetia.lord.ui.activity;

import callback.TaskCallback;
import task.TopNewsTask;

/**
 * Keeps the TOPNEW headlines in pendingItems and starts turning them from the first.
 */
class TopNewsCallback implements TaskCallback {
	final HomeFragment2 fragment;
	private final TopNewsTask task;

	TopNewsCallback(HomeFragment2 fragment, TopNewsTask task, boolean randomize) {
		this.fragment = fragment;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		if (task.code == 1000 && task.topNews != null && task.topNews.size() != 0) {
			fragment.pendingItems = task.topNews;
			fragment.pendingIndex = 0;
			// One turn at a time: a new reply restarts it.
			fragment.handler.removeMessages(0);
			fragment.handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onFailure() {

	}
}
