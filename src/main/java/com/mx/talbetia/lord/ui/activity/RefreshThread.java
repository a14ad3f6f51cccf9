/*
 * Thread whose only work is posting a RefreshRunnable to the activity's UI thread, so loadAd and
 * the views it touches run there; fragment.context must already be attached.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;

class RefreshThread extends Thread {
	final HomeFragment2 fragment;

	RefreshThread(HomeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {

		((Activity) fragment.context).runOnUiThread(new RefreshRunnable(this));
	}

}
