package com.mx.talbetia.lord.ui.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's question dialog: a message with a confirm and a cancel button.
 */
public class ConfirmDialog {

	/** Builds the dialog; each button calls the listener it was given. */
	public static class ConfirmDialogBuilder extends AlertDialog.Builder {

		public ConfirmDialogBuilder(Context context) {
			super(context);
		}
	}
}
