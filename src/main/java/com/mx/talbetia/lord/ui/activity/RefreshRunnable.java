/*
 * Runs on the UI thread, posted there by RefreshThread, and starts the ad request with
 * loadAd(false).
 */
package com.mx.talbetia.lord.ui.activity;

class RefreshRunnable implements Runnable {

	final RefreshThread thread;

	RefreshRunnable(RefreshThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.fragment.loadAd(false);
	}
}
