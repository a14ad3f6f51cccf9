/*
 * Handles the cancel button by dismissing the dialog and nothing else. The activity reference is
 * kept but never used, so no address request is sent.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * Cancel of the submit-address dialog: nothing is sent.
 */
class AddressCancelListener implements DialogInterface.OnClickListener {
	final MyPBCheckOrderActivity activity;

	AddressCancelListener(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
