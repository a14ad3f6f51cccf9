package com.mx.talbetia.lord.ui.activity;

import callback.TaskCallback;
import config.AppState;
import task.LogoTask;

/**
 * Keeps the mall's logo in AppState.appLogo (the home page's code scanner hands it on).
 */
class LogoCallback implements TaskCallback {
	final HomeShopActivity activity;
	private final LogoTask task;

	LogoCallback(HomeShopActivity activity, LogoTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		if (task.code == 1000 && task.result != null && task.result.get("logo") != null) {
			AppState.appLogo = task.result.get("logo").toString();
		}
	}

	@Override
	public void onFailure() {

	}
}
