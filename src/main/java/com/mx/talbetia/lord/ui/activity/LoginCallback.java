package com.mx.talbetia.lord.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.mx.store55535.R;

import callback.TaskCallback;
import config.AppState;

/**
 * A login from the main screen: the task has stored the user; the tabs then show the signed-in
 * state, or a message says the login was refused.
 */
class LoginCallback implements TaskCallback {
	final HomeShopActivity activity;

	LoginCallback(HomeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		if (AppState.userInfo == null) {
			Toast.makeText(activity, R.string.login_wrong, Toast.LENGTH_SHORT).show();
		}
		activity.updateTabSelection(((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, R.string.failure, Toast.LENGTH_SHORT).show();
	}
}
