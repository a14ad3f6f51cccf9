package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store55535.R;

import callback.TaskCallback;
import task.MoneyTask;

/**
 * Code 1000 means the gold balance paid the order; any other code means it did not.
 */
class PayByMoneyCallback implements TaskCallback {
	final MyPBCheckOrderActivity activity;
	private final MoneyTask response;

	PayByMoneyCallback(MyPBCheckOrderActivity activity, MoneyTask response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void onSuccess() {
		activity.paymentHandler.sendEmptyMessage(response.code == 1000 ? 1 : 0);
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity,
				activity.getResources().getString(R.string.failure),
				Toast.LENGTH_SHORT).show();
	}
}
