package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import callback.TaskCallback;
import request.AlipayRequestTask;

/**
 * When HINT has news for the signed-in user (code 1000), shows the drop-gold popup over the view.
 */
class HintCallback implements TaskCallback {
	final HomeFragment2 fragment;
	private final AlipayRequestTask task;
	private final View view;

	HintCallback(HomeFragment2 fragment, AlipayRequestTask task, View view) {
		this.fragment = fragment;
		this.task = task;
		this.view = view;
	}

	@Override
	public void onSuccess() {
		if (task.code == 1000) {
			fragment.createDropGoldPopup(view, false);
		}
	}

	@Override
	public void onFailure() {

	}
}
