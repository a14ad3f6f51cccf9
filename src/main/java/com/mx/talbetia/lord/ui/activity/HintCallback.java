package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import callback.TaskCallback;
import request.AlipayRequestTask;

/**
 * When HINT has news for the signed-in user (code 1000), shows the drop-gold popup over the view:
 * the panic-buying page's or the main screen's, whichever asked.
 */
class HintCallback implements TaskCallback {
	final HomeFragment2 fragment;
	final HomeShopActivity activity;
	private final AlipayRequestTask task;
	private final View view;

	HintCallback(HomeFragment2 fragment, AlipayRequestTask task, View view) {
		this.fragment = fragment;
		this.activity = null;
		this.task = task;
		this.view = view;
	}

	HintCallback(HomeShopActivity activity, AlipayRequestTask task, View view) {
		this.fragment = null;
		this.activity = activity;
		this.task = task;
		this.view = view;
	}

	@Override
	public void onSuccess() {
		if (task.code == 1000) {
			if (fragment != null) {
				fragment.createDropGoldPopup(view, false);
			} else {
				activity.showDropGoldPopup(view, false);
			}
		}
	}

	@Override
	public void onFailure() {

	}
}
