package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * Confirm of the submit-order dialog: sends the order for the chosen count and pay type.
 */
class SubmitConfirmListener implements DialogInterface.OnClickListener {
	final MyPBCheckOrderActivity activity;

	SubmitConfirmListener(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.addOrder(activity.bid, activity.count, activity.payType);
	}
}
