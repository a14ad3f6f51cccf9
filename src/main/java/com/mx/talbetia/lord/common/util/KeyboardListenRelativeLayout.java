package com.mx.talbetia.lord.common.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells its listener when the soft keyboard shows or hides: while the
 * keyboard shows, the window makes the layout lower than its full height.
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {

	public interface OnKeyboardStateChangedListener {
		void onKeyboardStateChanged(boolean shown);
	}

	private OnKeyboardStateChangedListener listener;

	private int fullHeight;

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnKeyboardStateChangedListener(OnKeyboardStateChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw) {
			// The first layout, or a turn of the screen: this is the full height.
			fullHeight = h;
		} else {
			fullHeight = Math.max(fullHeight, h);
			listener.onKeyboardStateChanged(h < fullHeight);
		}
	}
}
