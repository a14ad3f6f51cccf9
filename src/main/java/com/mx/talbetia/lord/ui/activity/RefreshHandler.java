package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * The buy-early countdown. Message 0 carries the end time (SystemClock.elapsedRealtime) and shows
 * the days, hours, minutes and seconds left, again every second while the fragment is attached,
 * until none are left.
 */
class RefreshHandler extends Handler {
	final HomeFragment fragment;

	RefreshHandler(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		long left = Math.max(0, ((Long) msg.obj - SystemClock.elapsedRealtime()) / 1000);
		fragment.startEarlyDay.setText(left / 86400 + "");
		fragment.startEarlyHour.setText(left % 86400 / 3600 + "");
		fragment.startEarlyMinute.setText(left % 3600 / 60 + "");
		fragment.startEarlySecond.setText(left % 60 + "");
		if (left > 0 && fragment.resumed) {
			sendMessageDelayed(obtainMessage(0, msg.obj), 1000);
		}
	}
}
