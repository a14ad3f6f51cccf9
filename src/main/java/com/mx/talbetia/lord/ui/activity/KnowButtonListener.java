package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import widget.DropGoldView;

/**
 * "I know" on the drop-gold popup: stops the falling gold (the container's DropGoldView) and
 * closes the popup.
 */
class KnowButtonListener implements View.OnClickListener {
	final HomeFragment2 fragment;
	private final LinearLayout container;

	KnowButtonListener(HomeFragment2 fragment, LinearLayout container) {
		this.fragment = fragment;
		this.container = container;
	}

	@Override
	public void onClick(View v) {
		((DropGoldView) container.getChildAt(0)).stopDrop();
		fragment.popupWindow.dismiss();
	}
}
