package com.mx.talbetia.lord.ui.activity;

/**
 * Loads the banner list on a background thread, then has BannerHandler build the pages on the
 * main thread.
 */
class BannerLoadRunnable implements Runnable {
	final HomeFragment fragment;

	BannerLoadRunnable(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.fetchBannerList();
		fragment.bannerHandler.sendEmptyMessage(1);
	}
}
