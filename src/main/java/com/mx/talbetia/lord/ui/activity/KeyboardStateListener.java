package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.talbetia.lord.common.util.KeyboardListenRelativeLayout;

/**
 * Hides the bottom bar while the soft keyboard shows, and shows it again when the keyboard hides.
 */
class KeyboardStateListener implements
		KeyboardListenRelativeLayout.OnKeyboardStateChangedListener {
	final MyPBCheckOrderActivity activity;

	KeyboardStateListener(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyboardStateChanged(boolean shown) {
		activity.bottomBar.setVisibility(shown ? View.GONE : View.VISIBLE);
	}
}
