package com.mx.talbetia.lord.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Scroller;

/**
 * Drags the welcome ad's door up with the finger. Let go above a third of the screen, the door
 * scrolls on up and is gone; else it falls back shut, bouncing (the scroller's interpolator).
 */
class DoorTouchListener implements OnTouchListener, Runnable {
	final HomeShopActivity activity;
	private final Scroller scroller;

	DoorTouchListener(HomeShopActivity activity, Scroller scroller) {
		this.activity = activity;
		this.scroller = scroller;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.touchStartY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			activity.doorOffsetY = activity.touchStartY - (int) event.getRawY();
			if (activity.doorOffsetY > 0) {
				activity.doorView.scrollTo(activity.doorOffsetX, activity.doorOffsetY);
			}
			break;
		case MotionEvent.ACTION_UP:
			int scrollY = activity.doorView.getScrollY();
			if (scrollY > activity.screenHeight / 3) {
				scroller.startScroll(activity.doorOffsetX, scrollY, 0, activity.screenHeight - scrollY, 1000);
			} else {
				scroller.startScroll(activity.doorOffsetX, scrollY, 0, -scrollY, 1000);
			}
			activity.doorView.post(this);
			break;
		}
		return true;
	}

	/** One step of the scroll; the door goes when it has scrolled a whole screen up. */
	@Override
	public void run() {
		if (scroller.computeScrollOffset()) {
			activity.doorView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			activity.doorView.postDelayed(this, 16);
		} else if (scroller.getFinalY() >= activity.screenHeight) {
			activity.doorView.setVisibility(View.GONE);
		}
	}
}
