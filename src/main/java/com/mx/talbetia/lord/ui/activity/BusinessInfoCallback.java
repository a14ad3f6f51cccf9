package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import callback.TaskCallback;
import shop.BusinessInfoTask;

/**
 * Marks the goods page closed, and shows the closed row, when the store is not open now.
 */
class BusinessInfoCallback implements TaskCallback {
	final GoodsDetailsActivity activity;
	private final BusinessInfoTask task;

	BusinessInfoCallback(GoodsDetailsActivity activity, BusinessInfoTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		if (task.code == 1000 && task.result != null) {
			activity.closed = "Y".equals(task.result.get("closed"));
			activity.shopBusinessLayout.setVisibility(activity.closed ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onFailure() { }
}
