package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import widget.DropGoldView;

/**
 * The main screen's drop-gold popup's "View my records": stops the falling gold, closes the popup
 * and opens the user's panic-buying records.
 */
class DropGoldConfirmListener implements View.OnClickListener {
	final HomeShopActivity activity;
	private final LinearLayout container;

	DropGoldConfirmListener(HomeShopActivity activity, LinearLayout container) {
		this.activity = activity;
		this.container = container;
	}

	@Override
	public void onClick(View v) {
		((DropGoldView) container.getChildAt(0)).stopDrop();
		activity.dropGoldPopup.dismiss();
		activity.startActivity(new Intent(activity, IndianaRecordsListActivity.class));
	}
}
