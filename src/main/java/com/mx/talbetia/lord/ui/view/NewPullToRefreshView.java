package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/**
 * Holds a list; pulling down while the list is at its top and letting go past the threshold tells
 * the listener to refresh. The pulled gap stays until onHeaderRefreshComplete.
 */
public class NewPullToRefreshView extends LinearLayout {

	public interface RefreshListener {
		void onRefresh(NewPullToRefreshView view);
	}

	private static final int REFRESH_DISTANCE = 60;

	private RefreshListener headerRefreshListener;

	private float downY;

	private boolean refreshing = false;

	public NewPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnHeaderRefreshListener(RefreshListener listener) {
		headerRefreshListener = listener;
	}

	public void onHeaderRefreshComplete() {
		refreshing = false;
		setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());
	}

	private boolean listAtTop() {
		if (getChildCount() == 0 || !(getChildAt(0) instanceof AdapterView)) {
			return true;
		}
		AdapterView<?> list = (AdapterView<?>) getChildAt(0);
		return list.getChildCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return !refreshing && listAtTop()
					&& event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int distance = (int) Math.max(0, (event.getY() - downY) / 2);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			setPadding(getPaddingLeft(), distance, getPaddingRight(), getPaddingBottom());
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (distance >= REFRESH_DISTANCE && headerRefreshListener != null) {
				refreshing = true;
				setPadding(getPaddingLeft(), REFRESH_DISTANCE, getPaddingRight(), getPaddingBottom());
				headerRefreshListener.onRefresh(this);
			} else {
				onHeaderRefreshComplete();
			}
			return true;
		}
		return false;
	}
}
