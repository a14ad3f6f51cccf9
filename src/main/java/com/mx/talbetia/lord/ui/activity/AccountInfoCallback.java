package com.mx.talbetia.lord.ui.activity;

import callback.TaskCallback;
import task.AccountInfoResponse;

/**
 * Fills the order-count badges from the account response and resets the loaded flag when the
 * request does not succeed.
 */
class AccountInfoCallback implements TaskCallback {
	final MyCenterFragment activity;
	private final AccountInfoResponse response;

	AccountInfoCallback(MyCenterFragment activity, AccountInfoResponse response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void onSuccess() {
		// Code 1000 is success. Only 1001 and onFailure clear the loaded flag; any other code
		// leaves it set.
		if (response.code == 1000) {
			activity.orderStatus = response.result;

			if (activity.orderStatus != null
					&& activity.orderStatus.size() != 0) {

				// Each of "unpay", "wait" and "road" must be present in the result.
				if (activity.orderStatus.get("unpay").toString() != null
						&& activity.orderStatus.get("unpay").toString()
								.length() != 0
						&& !activity.orderStatus.get("unpay").toString()
								.equals("")) {
					String no = activity.orderStatus.get("unpay").toString();
					// Counts may arrive as decimals and are truncated: "3.0" shows as 3, "2.9" as
					// 2. Non-numeric text throws.
					activity.nopayNum.setText(new StringBuilder(String
							.valueOf((int) Float.parseFloat(no))).toString());
				}

				if (activity.orderStatus.get("wait").toString() != null
						&& activity.orderStatus.get("wait").toString()
								.length() != 0
						&& !activity.orderStatus.get("wait").toString()
								.equals("")) {
					String nd = activity.orderStatus.get("wait").toString();
					activity.nodeliveryNum.setText(new StringBuilder(String
							.valueOf((int) Float.parseFloat(nd))).toString());
				}

				if (activity.orderStatus.get("road").toString() != null
						&& activity.orderStatus.get("road").toString()
								.length() != 0
						&& !activity.orderStatus.get("road").toString()
								.equals("")) {
					String ng = activity.orderStatus.get("road").toString();
					activity.nogoodsNum.setText(new StringBuilder(String
							.valueOf((int) Float.parseFloat(ng))).toString());
				}

				// These two badges are always 0 after a successful load.
				activity.noevaluationNum.setText("0");
				activity.norefundNum.setText("0");
			}

		} else if (response.code == 1001) {
			activity.loaded = false;
		}

	}

	@Override
	public void onFailure() {
		activity.loaded = false;
	}

}
