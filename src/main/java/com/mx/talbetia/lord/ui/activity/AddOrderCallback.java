package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store55535.R;

import callback.TaskCallback;
import task.MoneyTask;

/**
 * Keeps the new order's ids, then hands it to OrderHandler for the pay type the user chose:
 * message 0 pays with gold ("3"), message 1 goes to the payment service.
 */
class AddOrderCallback implements TaskCallback {
	final MyPBCheckOrderActivity activity;
	private final MoneyTask response;
	private final String payType;

	AddOrderCallback(MyPBCheckOrderActivity activity, MoneyTask response,
			String payType) {
		this.activity = activity;
		this.response = response;
		this.payType = payType;
	}

	@Override
	public void onSuccess() {
		if (response.code == 1000) {
			activity.oid = response.result.get("oid").toString();
			activity.orderCode = response.result.get("ordercode").toString();
			activity.orderHandler.sendEmptyMessage(payType.equals("3") ? 0 : 1);
		} else {
			onFailure();
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity,
				activity.getResources().getString(R.string.failure),
				Toast.LENGTH_SHORT).show();
	}
}
