/*
 * Applies the order-count response to MyCenterFragment. On code 1000 it stores the result map in
 * orderStatus and writes the "unpay", "wait" and "road" counts into their text views, while the
 * evaluation and refund counts are always set to "0". Code 1001 or a failed request clears
 * fragment.loaded; orderStatus stays null in that case, so UserInfoHandler will request the counts
 * again on its next signed-in message.
 */
package com.mx.talbetia.lord.ui.activity;

import callback.TaskCallback;
import task.AccountInfoResponse;

class AccountInfoCallback implements TaskCallback {
	final MyCenterFragment fragment;
	private final AccountInfoResponse response;

	AccountInfoCallback(MyCenterFragment fragment, AccountInfoResponse response) {
		this.fragment = fragment;
		this.response = response;
	}

	@Override
	public void onSuccess() {
		if (response.code == 1000) {
			fragment.orderStatus = response.result;

			if (fragment.orderStatus != null
					&& fragment.orderStatus.size() != 0) {

				if (fragment.orderStatus.get("unpay").toString() != null
						&& fragment.orderStatus.get("unpay").toString()
								.length() != 0
						&& !fragment.orderStatus.get("unpay").toString()
								.equals("")) {
					// Counts may arrive as decimal text, so they are parsed as float and truncated
					// to int: "3.0" shows as "3", and text that is not a number throws
					// NumberFormatException.
					String no = fragment.orderStatus.get("unpay").toString();
					fragment.nopayNum.setText(String.valueOf((int) Float.parseFloat(no)));
				}

				if (fragment.orderStatus.get("wait").toString() != null
						&& fragment.orderStatus.get("wait").toString()
								.length() != 0
						&& !fragment.orderStatus.get("wait").toString()
								.equals("")) {
					String nd = fragment.orderStatus.get("wait").toString();
					fragment.nodeliveryNum.setText(String.valueOf((int) Float.parseFloat(nd)));
				}

				if (fragment.orderStatus.get("road").toString() != null
						&& fragment.orderStatus.get("road").toString()
								.length() != 0
						&& !fragment.orderStatus.get("road").toString()
								.equals("")) {
					String ng = fragment.orderStatus.get("road").toString();
					fragment.nogoodsNum.setText(String.valueOf((int) Float.parseFloat(ng)));
				}

				fragment.noevaluationNum.setText("0");
				fragment.norefundNum.setText("0");
			}

		} else if (response.code == 1001) {
			fragment.loaded = false;
		}

	}

	@Override
	public void onFailure() {
		fragment.loaded = false;
	}

}
