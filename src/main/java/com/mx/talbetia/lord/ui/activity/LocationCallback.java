package com.mx.talbetia.lord.ui.activity;

import callback.TaskCallback;
import config.AppState;
import task.LocationTask;

/**
 * Keeps the place's longitude and latitude in AppState, where the goods requests read them.
 */
class LocationCallback implements TaskCallback {
	final HomeShopActivity activity;
	private final LocationTask task;

	LocationCallback(HomeShopActivity activity, LocationTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		if (task.code == 1000 && task.result != null) {
			AppState.longitude = task.result.get("longitude").toString();
			AppState.latitude = task.result.get("latitude").toString();
		}
	}

	@Override
	public void onFailure() {

	}
}
