/*
 * Runs when the buy-early request ends and reads the goods from AppState rather than from the
 * task. It clears isBuyEarlyLoading first on both paths, so another load can start. Only the first
 * goods in the list is shown, and each field is set only when it is present.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.SystemClock;

import com.mx.store55535.R;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

import callback.TaskCallback;
import config.AppState;
import data.DataMap;
import malltask.BuyEarlyTask;

/**
 * Shows the first buy-early goods: picture, description, original and discount price, and starts
 * the countdown over the seconds ("time") until it starts.
 */
class BuyEarlyCallback implements TaskCallback {
	final HomeFragment fragment;
	private final BuyEarlyTask task;

	BuyEarlyCallback(HomeFragment fragment, BuyEarlyTask task) {
		this.fragment = fragment;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		fragment.isBuyEarlyLoading = false;
		// Both code 1000 and a non-empty shared list are required; a successful reply with an
		// empty list changes nothing on screen.
		if (task.code == 1000 && AppState.buyEarlyList != null && AppState.buyEarlyList.size() != 0) {
			DataMap<String, Object> goods = AppState.buyEarlyList.get(0);
			String symbol = fragment.getResources().getString(R.string.currency_symbol);
			if (goods.get("pic") != null && !goods.get("pic").equals("")) {
				ViewAnimator.loadImage(goods.get("pic").toString(), fragment.startEarlyLog, null);
			}
			if (goods.get("des") != null) {
				fragment.startEarlyDescribe.setText(goods.get("des").toString());
			}
			if (goods.get("price") != null) {
				fragment.startEarlyOriginalPrice.setText(symbol + goods.get("price"));
			}
			if (goods.get("dprice") != null) {
				fragment.startEarlyDiscountPrice.setText(symbol + goods.get("dprice"));
			}
			if (goods.get("time") != null) {
				// A reload replaces the running countdown.
				fragment.refreshHandler.removeMessages(0);
				// The end time is based on elapsedRealtime, so changing the wall clock does not
				// affect it. For example, a "time" of 90 gives now + 90000 ms, which is passed to
				// refreshHandler as the message object.
				long end = SystemClock.elapsedRealtime()
						+ (long) (Double.parseDouble(goods.get("time").toString()) * 1000);
				fragment.refreshHandler.sendMessage(fragment.refreshHandler.obtainMessage(0, end));
			}
		}
	}

	@Override
	public void onFailure() {
		fragment.isBuyEarlyLoading = false;
	}
}
