/*
 * Handles the store-category reply for StoreHomeFragment. A non-null list replaces categoryList,
 * shows the category layout only when it has entries, and is handed to populateCategoryGallery.
 * The reply code is not checked here, and a null list or a failure changes nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;

import callback.TaskCallback;
import dd.StoreTypeTask;

/**
 * Keeps the store's categories in categoryList and fills the category strip.
 */
class StoreTypeCallback implements TaskCallback {
	final StoreHomeFragment fragment;
	private final StoreTypeTask task;
	private final Context context;

	StoreTypeCallback(StoreHomeFragment fragment, StoreTypeTask task, Context context) {
		this.fragment = fragment;
		this.task = task;
		this.context = context;
	}

	@Override
	public void onSuccess() {
		if (task.list == null) {
			return;
		}
		fragment.categoryList = task.list;
		fragment.categoryLayout.setVisibility(task.list.size() != 0 ? View.VISIBLE : View.GONE);
		fragment.populateCategoryGallery(context, task.list, fragment.categoryGallery);
	}

	@Override
	public void onFailure() { }
}
