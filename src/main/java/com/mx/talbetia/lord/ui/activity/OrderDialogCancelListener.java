package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * Cancel of the leave dialog: the user stays on the order.
 */
class OrderDialogCancelListener implements DialogInterface.OnClickListener {
	final MyPBCheckOrderActivity activity;

	OrderDialogCancelListener(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
