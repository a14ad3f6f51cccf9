package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;

import callback.TaskCallback;
import dd.StoreTypeTask;

/**
 * Keeps the store's categories in categoryList and fills the category strip.
 */
class StoreTypeCallback implements TaskCallback {
	final StoreHomeFragment outerFragment;
	private final StoreTypeTask task;
	private final Context context;

	StoreTypeCallback(StoreHomeFragment storehomefragment, StoreTypeTask task, Context context) {
		outerFragment = storehomefragment;
		this.task = task;
		this.context = context;
	}

	@Override
	public void onSuccess() {
		if (task.list == null) {
			return;
		}
		outerFragment.categoryList = task.list;
		outerFragment.categoryLayout.setVisibility(task.list.size() != 0 ? View.VISIBLE : View.GONE);
		outerFragment.populateCategoryGallery(context, task.list, outerFragment.categoryGallery);
	}

	@Override
	public void onFailure() { }
}
