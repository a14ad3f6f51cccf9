/*
 * Applies the balance response to MyCenterFragment on code 1000. It stores "paytype" and shows the
 * recharge link for any non-empty value except "1". It shows "total" through priceFormat when the
 * total parses to zero or more.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import callback.TaskCallback;
import task.MoneyTask;

class PayTypeCallback implements TaskCallback {
	final MyCenterFragment fragment;
	private final MoneyTask response;

	PayTypeCallback(MyCenterFragment fragment, MoneyTask response) {
		this.fragment = fragment;
		this.response = response;
	}

	@Override
	public void onSuccess() {

		if (response.code == 1000) {
			if (response.result != null && !response.result.equals("")) {

				if (response.result.get("paytype") != null
						&& !response.result.get("paytype").equals("")) {

					fragment.payType = response.result.get("paytype")
							.toString();
					// For example, "2" makes the link visible, while "1" hides it with INVISIBLE,
					// which keeps its layout space.
					if (fragment.payType != null
							&& !fragment.payType.equals("")
							&& fragment.payType.length() != 0
							&& !fragment.payType.equals("1")) {
						fragment.gotoRechargeText
								.setVisibility(View.VISIBLE);
					} else {
						fragment.gotoRechargeText
								.setVisibility(View.INVISIBLE);
					}
				}

				if (response.result.get("total") != null
						&& !response.result.get("total").equals("")) {
					// A negative total leaves goldText unchanged; text that is not a number throws
					// NumberFormatException.
					if (Float.parseFloat(response.result.get("total")
							.toString()) >= 0) {
						float totals = Float.parseFloat(response.result
								.get("total").toString());
						fragment.goldText.setText(fragment.priceFormat.format(totals));
					}
				}
			}
		}

	}

	@Override
	public void onFailure() {
		
	}

}
