package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store55535.R;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

import callback.TaskCallback;
import config.AppState;
import data.DataMap;
import task.MoneyTask;

/**
 * Fills the goods and the user's address from the CHECKADDRESS reply, and keeps the order ("id")
 * the address is for. The address goes into AppState.selectedAddress, which onStart reads, and
 * into the screen's selectedAddress and selectedAid, which submit and Edit read.
 */
class CheckAddressCallback implements TaskCallback {
	final MyPBCheckOrderActivity activity;
	private final MoneyTask response;

	CheckAddressCallback(MyPBCheckOrderActivity activity, MoneyTask response) {
		this.activity = activity;
		this.response = response;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess() {
		if (response.code == 1000) {
			ViewAnimator.loadImage(response.result.get("picture").toString(),
					activity.goodsImage, null);
			activity.goodsDescribe.setText(response.result.get("description")
					.toString());
			activity.pendingOrderId = (String) response.result.get("id");

			// A user with no address gets none in the reply.
			if (response.result.get("address") != null) {
				DataMap<String, Object> address = (DataMap<String, Object>) response.result
						.get("address");
				AppState.selectedAddress = new DataMap<String, String>();
				for (String key : address.keySet()) {
					AppState.selectedAddress.put(key,
							String.valueOf(address.get(key)));
				}
				activity.name.setText("\t"
						+ AppState.selectedAddress.get("receiver"));
				activity.phone.setText("\t"
						+ AppState.selectedAddress.get("phone"));
				activity.address.setText(AppState.selectedAddress
						.get("address"));
				activity.selectedAddress = AppState.selectedAddress;
				activity.selectedAid = AppState.selectedAddress.get("aid");
			}
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity,
				activity.getResources().getString(R.string.failure),
				Toast.LENGTH_SHORT).show();
	}
}
