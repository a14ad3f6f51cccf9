package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import widget.DropGoldView;

/**
 * The drop-gold popup's "View my records": stops the falling gold, closes the popup and opens the
 * user's panic-buying records.
 */
class PositiveButtonListener implements View.OnClickListener {
	final HomeFragment2 fragment;
	private final LinearLayout container;

	PositiveButtonListener(HomeFragment2 fragment, LinearLayout container) {
		this.fragment = fragment;
		this.container = container;
	}

	@Override
	public void onClick(View v) {
		((DropGoldView) container.getChildAt(0)).stopDrop();
		fragment.popupWindow.dismiss();
		fragment.startActivity(new Intent(fragment.context, IndianaRecordsListActivity.class));
	}
}
