/*
 * Handles the reply to a like on the news details screen. Only code 1000 changes the icon and
 * likeState; any other code changes nothing, and a failed request shows a failure toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store55535.R;

import callback.TaskCallback;
import newstasks.NewsInfoRequestTask;

/**
 * A ZAN the server took shows the liked icon.
 */
class LikeCallback implements TaskCallback {
	final NewsDetailsActivity activity;
	private final NewsInfoRequestTask task;

	LikeCallback(NewsDetailsActivity activity, NewsInfoRequestTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		if (task.code == 1000) {
			activity.ivLikes.setImageResource(R.drawable.scxw_dz_2);
			// The icon and likeState are set together, so they stay in step.
			activity.likeState = 0;
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.failure),
				Toast.LENGTH_SHORT).show();
	}
}
