package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store55535.R;

import callback.TaskCallback;

/**
 * Tells the user the goods item is collected, or that the request failed.
 */
class FavoriteCallback implements TaskCallback {
	final GoodsDetailsActivity activity;

	FavoriteCallback(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		Toast.makeText(activity, R.string.already_collected, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, R.string.failure, Toast.LENGTH_SHORT).show();
	}
}
