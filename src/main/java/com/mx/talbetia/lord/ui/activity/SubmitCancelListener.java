package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * Cancel of the submit-order dialog: nothing is sent.
 */
class SubmitCancelListener implements DialogInterface.OnClickListener {
	final MyPBCheckOrderActivity activity;

	SubmitCancelListener(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
