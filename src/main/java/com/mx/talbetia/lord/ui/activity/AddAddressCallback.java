/*
 * Reports how submitting an address for an order ended. Only code 1000 shows the address_submitted
 * toast. Any other code falls through to onFailure, so a server rejection and a failed request
 * show the same failure toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store55535.R;

import callback.TaskCallback;
import task.MoneyTask;

/**
 * Code 1000 means the order now ships to the chosen address; the user is told either way.
 */
class AddAddressCallback implements TaskCallback {
	final MyPBCheckOrderActivity activity;
	private final MoneyTask response;

	AddAddressCallback(MyPBCheckOrderActivity activity, MoneyTask response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void onSuccess() {
		if (response.code == 1000) {
			Toast.makeText(activity,
					activity.getResources().getString(R.string.address_submitted),
					Toast.LENGTH_SHORT).show();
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
