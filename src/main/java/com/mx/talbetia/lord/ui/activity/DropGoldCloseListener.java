package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import widget.DropGoldView;

/**
 * "I know" on the main screen's drop-gold popup: stops the falling gold (the container's
 * DropGoldView) and closes the popup.
 */
class DropGoldCloseListener implements View.OnClickListener {
	final HomeShopActivity activity;
	private final LinearLayout container;

	DropGoldCloseListener(HomeShopActivity activity, LinearLayout container) {
		this.activity = activity;
		this.container = container;
	}

	@Override
	public void onClick(View v) {
		((DropGoldView) container.getChildAt(0)).stopDrop();
		activity.dropGoldPopup.dismiss();
	}
}
