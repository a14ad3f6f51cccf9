package com.mx.talbetia.lord.ui.activity;

/**
 * Runs on its own thread until the fragment pauses: once the ads are loaded, moves the page index
 * on every 2 s (advanceIndex) and has AdSwitchHandler show that page.
 */
class AdAutoScrollRunnable implements Runnable {
	final HomeFragment2 fragment;

	AdAutoScrollRunnable(HomeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		while (!fragment.paused) {
			if (fragment.adLoaded) {
				fragment.advanceIndex();
				if (!fragment.paused) {
					fragment.adSwitchHandler.sendEmptyMessage(fragment.currentPage.get());
				}
			} else {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}
		}
	}
}
