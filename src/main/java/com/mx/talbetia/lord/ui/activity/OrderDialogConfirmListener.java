package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * Confirm of the leave dialog: closes the order screen.
 */
class OrderDialogConfirmListener implements DialogInterface.OnClickListener {
	final MyPBCheckOrderActivity activity;

	OrderDialogConfirmListener(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
