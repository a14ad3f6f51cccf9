package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store55535.R;

import callback.TaskCallback;

/**
 * The payment service has the order, but no payment is completed in the app, so the order is
 * reported as not paid.
 */
class AlipayCallback implements TaskCallback {
	final MyPBCheckOrderActivity activity;

	AlipayCallback(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.paymentHandler.sendEmptyMessage(0);
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity,
				activity.getResources().getString(R.string.failure),
				Toast.LENGTH_SHORT).show();
	}
}
