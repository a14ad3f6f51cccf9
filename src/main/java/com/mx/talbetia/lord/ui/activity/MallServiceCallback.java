package com.mx.talbetia.lord.ui.activity;

import callback.TaskCallback;
import config.AppState;
import data.DataMap;

/**
 * Takes the mall's contact (phone, address) and pages (news, movie) out of the kept service data
 * into AppState.contactInfo and AppState.urls, which the other screens read.
 */
class MallServiceCallback implements TaskCallback {
	final HomeShopActivity activity;

	MallServiceCallback(HomeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		if (AppState.mallServiceData != null) {
			AppState.contactInfo = (DataMap) AppState.mallServiceData.get("contact");
			AppState.urls = (DataMap) AppState.mallServiceData.get("urls");
		}
	}

	@Override
	public void onFailure() {

	}
}
