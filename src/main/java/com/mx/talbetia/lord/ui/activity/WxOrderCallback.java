package com.mx.talbetia.lord.ui.activity;

import callback.TaskCallback;
import task.WxOrderTask;

/**
 * The WX reply: nothing in the app reads it, so nothing is kept.
 */
class WxOrderCallback implements TaskCallback {
	final HomeShopActivity activity;
	private final WxOrderTask task;

	WxOrderCallback(HomeShopActivity activity, WxOrderTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void onFailure() {

	}
}
