package com.mx.talbetia.lord.ui.activity;

/**
 * Moves the mall home's banner on a page every 2 s while the fragment is attached. It waits until
 * the pages are built, since waitAndAdvance needs the dots.
 */
class BannerSwitchThread extends Thread {
	final HomeFragment fragment;

	BannerSwitchThread(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		while (fragment.resumed) {
			if (fragment.viewPager.getAdapter() == null) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
				continue;
			}
			fragment.waitAndAdvance();
			fragment.bannerHandler.sendEmptyMessage(0);
		}
	}
}
