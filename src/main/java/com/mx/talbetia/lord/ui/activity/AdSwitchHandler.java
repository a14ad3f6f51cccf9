/*
 * Handler that moves the home fragment's ad pager to the page index carried in msg.what.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

class AdSwitchHandler extends Handler {
	final HomeFragment2 fragment;

	AdSwitchHandler(HomeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// 设置当前页面
		fragment.viewPager.setCurrentItem(msg.what);
		super.handleMessage(msg);
	}

}
