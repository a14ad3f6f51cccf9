package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store55535.R;

import callback.TaskCallback;

/**
 * Tells the user the goods item is in the cart, or that the request failed.
 */
class AddCartCallback implements TaskCallback {
	final GoodsDetailsActivity activity;

	AddCartCallback(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		Toast.makeText(activity, R.string.goods_added_to_cart, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, R.string.failure, Toast.LENGTH_SHORT).show();
	}
}
