package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import callback.TaskCallback;
import shop.ShopInMallTask;

/**
 * Shows the in-mall row when the goods' store is in this app's mall.
 */
class ShopInMallCallback implements TaskCallback {
	final GoodsDetailsActivity activity;
	private final ShopInMallTask task;

	ShopInMallCallback(GoodsDetailsActivity activity, ShopInMallTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		if (task.code == 1000 && task.result != null && "Y".equals(task.result.get("inmall"))) {
			activity.shopInMallLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure() { }
}
