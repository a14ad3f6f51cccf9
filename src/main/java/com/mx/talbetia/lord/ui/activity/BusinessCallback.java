/*
 * Fills the store card's business line from BusinessInfoTask. On code 1000 with a result, it picks
 * store_closed when "closed" is exactly "Y" and store_open otherwise, and formats "hours" into the
 * chosen string. Other codes and failures leave the text unchanged.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.store55535.R;

import callback.TaskCallback;
import shop.BusinessInfoTask;

/**
 * Shows whether the store is open now, with its hours, in the store card.
 */
class BusinessCallback implements TaskCallback {
	final StoreHomeFragment fragment;
	private final BusinessInfoTask task;

	BusinessCallback(StoreHomeFragment fragment, BusinessInfoTask task) {
		this.fragment = fragment;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		if (task.code == 1000 && task.result != null) {
			fragment.businessText.setText(fragment.getResources().getString(
					"Y".equals(task.result.get("closed")) ? R.string.store_closed : R.string.store_open,
					task.result.get("hours")));
		}
	}

	@Override
	public void onFailure() { }
}
