/*
 * Watches touches on its first child: a downward move past the touch slop while that child is at
 * its top makes this layout take over the gesture. On release it measures how far the finger moved
 * from where it first went down, and past 60 dp it marks itself refreshing and calls the listener.
 * The refreshing flag blocks any further call until onHeaderRefreshComplete clears it.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/**
 * Holds a list; pulled down (at least 60 dp) while the list is at its top, it asks its listener to
 * refresh, once, until onHeaderRefreshComplete.
 */
public class NewPullToRefreshView extends LinearLayout {

	public interface RefreshListener {
		void onRefresh(NewPullToRefreshView view);
	}

	private RefreshListener refreshListener;
	private boolean refreshing = false;
	/**
	 * Set only on ACTION_DOWN in onInterceptTouchEvent, so both distance checks measure from the
	 * first touch of the gesture.
	 */
	private float downY;

	public NewPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnHeaderRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	public void onHeaderRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		}
		// Returning true on a qualifying move hands the rest of the gesture to onTouchEvent.
		return event.getAction() == MotionEvent.ACTION_MOVE && atTop()
				&& event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With a density of 2, the finger must lift more than 120 px below downY.
		if (event.getAction() == MotionEvent.ACTION_UP && !refreshing
				&& event.getY() - downY > 60 * getResources().getDisplayMetrics().density) {
			refreshing = true;
			// A listener must have been set through setOnHeaderRefreshListener before the first
			// full pull.
			refreshListener.onRefresh(this);
		}
		return true;
	}

	private boolean atTop() {
		View child = getChildAt(0);
		// A list counts as at its top when its first visible position is 0 and its first row is
		// not scrolled above the top edge; an empty list also counts.
		if (child instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) child;
			return list.getFirstVisiblePosition() == 0
					&& (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= 0);
		}
		// Any child that is not an AdapterView, or no child at all, always counts as at top.
		return true;
	}
}
