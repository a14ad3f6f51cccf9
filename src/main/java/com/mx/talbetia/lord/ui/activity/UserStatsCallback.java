/*
 * Shows the user's integral on MyCenterFragment. On code 1000 with a non-empty result, it copies
 * "qmjifen" into AppState.integral and displays it after the integral_sum label. A failed request
 * shows the failure toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store55535.R;

import callback.TaskCallback;
import config.AppState;
import task.QmjfTask;

class UserStatsCallback implements TaskCallback {

	final MyCenterFragment fragment;
	private final QmjfTask response;

	UserStatsCallback(MyCenterFragment fragment, QmjfTask response) {
		this.fragment = fragment;
		this.response = response;
	}

	@Override
	public void onSuccess() {
		if (response.code == 1000) {
			if (response.result != null && response.result.toString().length() != 0) {
				if (response.result.get("qmjifen") != null
						&& response.result.get("qmjifen").toString().length() != 0) {
					AppState.integral = response.result.get("qmjifen").toString();
				}
				// When "qmjifen" is absent or empty, the label still appears, showing whatever
				// AppState.integral held before.
				fragment.qmjfText.setVisibility(View.VISIBLE);
				fragment.qmjfText.setText(fragment.getResources().getString(R.string.integral_sum)
						+ AppState.integral);
			}
		}

	}

	@Override
	public void onFailure() {
		Toast.makeText(fragment.context,
				fragment.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
	}

}
