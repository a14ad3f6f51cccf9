package com.mx.talbetia.lord.ui.activity;

import android.content.Context;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

import callback.TaskCallback;
import dd.StoreInfoTask;

/**
 * Keeps the store card in headerInfo and binds it, with the brand picture.
 */
class StoreInfoCallback implements TaskCallback {
	final StoreHomeFragment outerFragment;
	private final StoreInfoTask task;

	StoreInfoCallback(StoreHomeFragment storehomefragment, StoreInfoTask task, Context context) {
		outerFragment = storehomefragment;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		if (task.code != 1000 || task.result == null) {
			return;
		}
		StoreHomeFragment f = outerFragment;
		f.headerInfo = task.result;
		f.bindHeader(f.headerLogo, f.headerName, f.headerFans, f.allBabyText, f.newText,
				f.discountText, f.broadcastText, f.collectionText, f.headerInfo);
		if (f.headerInfo.get("brand") != null && !f.headerInfo.get("brand").equals("")) {
			ViewAnimator.loadImage(f.headerInfo.get("brand").toString(), f.headerImage, null);
		}
	}

	@Override
	public void onFailure() { }
}
