/*
 * Dialog choice that closes the dialog first, then opens ShearPicturesActivity with type "Photo",
 * using the owning listener's fragment both as the intent context and to start the activity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

class PickPhotoListener implements DialogInterface.OnClickListener {
	final MyCenterFragment.MyCenterClickListener owner;

	PickPhotoListener(MyCenterFragment.MyCenterClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		Intent intent = new Intent(owner.fragment.context,
				ShearPicturesActivity.class);
		intent.putExtra("type", "Photo");
		owner.fragment.startActivity(intent);

	}
}
