package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * Confirm of the submit-address dialog: sends the chosen address, with the remark, for the order.
 */
class AddressConfirmListener implements DialogInterface.OnClickListener {
	final MyPBCheckOrderActivity activity;

	AddressConfirmListener(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.addAddress(activity.remark, activity.bid, activity.pendingOrderId,
				activity.selectedAid);
	}
}
