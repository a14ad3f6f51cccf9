/*
 * Handles the store-info reply for StoreHomeFragment. A code-1000 reply with a result replaces
 * headerInfo, rebinds the header's logo, name, fans and entry texts from it, then loads the brand
 * image. Any other reply, or a failure, changes nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

import callback.TaskCallback;
import dd.StoreInfoTask;

/**
 * Keeps the store card in headerInfo and binds it, with the brand picture.
 */
class StoreInfoCallback implements TaskCallback {
	final StoreHomeFragment fragment;
	private final StoreInfoTask task;

	StoreInfoCallback(StoreHomeFragment fragment, StoreInfoTask task, Context context) {
		this.fragment = fragment;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		if (task.code != 1000 || task.result == null) {
			return;
		}
		fragment.headerInfo = task.result;
		fragment.bindHeader(fragment.headerLogo, fragment.headerName, fragment.headerFans, fragment.allBabyText,
				fragment.newText, fragment.discountText, fragment.broadcastText, fragment.collectionText,
				fragment.headerInfo);
		// An absent or empty brand leaves headerImage as it was.
		if (fragment.headerInfo.get("brand") != null && !fragment.headerInfo.get("brand").equals("")) {
			ViewAnimator.loadImage(fragment.headerInfo.get("brand").toString(), fragment.headerImage, null);
		}
	}

	@Override
	public void onFailure() { }
}
