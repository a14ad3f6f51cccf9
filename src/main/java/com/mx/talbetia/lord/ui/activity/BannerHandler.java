package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * The mall home's banner on the main thread. Message 1 (BannerLoadRunnable): the banner list is
 * loaded, so the pages, the dots and the adapter are built. Message 0 (BannerSwitchThread):
 * pageIndex has moved on, and the pager follows it.
 */
class BannerHandler extends Handler {
	final HomeFragment fragment;

	BannerHandler(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// A fragment already detached has no views to build or move.
		if (fragment.getActivity() == null) {
			return;
		}
		if (msg.what == 1) {
			// Pages before dots, both before the adapter is set.
			fragment.loadBannerViews();
			fragment.createPointViews();
			fragment.viewPager.setAdapter(fragment.pagerAdapter);
			fragment.viewPager.setOnPageChangeListener(fragment.new BannerPageChangeListener());
		} else {
			fragment.viewPager.setCurrentItem(fragment.pageIndex.get());
		}
		super.handleMessage(msg);
	}
}
