package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * The scroll view of the personal centre: pulled down while at the top, the head view given to
 * setView stretches by half the pull, and springs back when the finger is lifted.
 */
public class DampView extends ScrollView {

	private View view;
	private int height;
	private float startY;

	public DampView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setView(View view) {
		this.view = view;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (view != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = event.getY();
				height = view.getHeight();
				break;
			case MotionEvent.ACTION_MOVE:
				float pull = event.getY() - startY;
				if (getScrollY() == 0 && pull > 0 && height > 0) {
					view.getLayoutParams().height = height + (int) (pull / 2);
					view.requestLayout();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (height > 0) {
					view.getLayoutParams().height = height;
					view.requestLayout();
				}
				break;
			}
		}
		return super.dispatchTouchEvent(event);
	}
}
