package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store55535.R;

import callback.TaskCallback;
import task.LoginTask;

/**
 * LoginActivity closes when the server took the login; else it stays with a message.
 */
class UserLoginCallback implements TaskCallback {
	final LoginActivity activity;
	private final LoginTask task;

	UserLoginCallback(LoginActivity activity, LoginTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		if (task.code == 1000) {
			activity.finish();
		} else {
			Toast.makeText(activity, R.string.login_wrong, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, R.string.failure, Toast.LENGTH_SHORT).show();
	}
}
