package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

/**
 * Runs on the main thread after BackgroundLoader had its time: shows the event picture when an
 * event with a picture was loaded.
 */
class DelayedLoader implements Runnable {
	final StoreHomeFragment fragment;

	DelayedLoader(StoreHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.eventInfo != null && fragment.eventInfo.get("pic") != null
				&& !fragment.eventInfo.get("pic").equals("")) {
			fragment.eventPicTitleLayout.setVisibility(View.VISIBLE);
			fragment.eventPicImage.setVisibility(View.VISIBLE);
			ViewAnimator.loadImage(fragment.eventInfo.get("pic").toString(), fragment.eventPicImage,
					ImageView.ScaleType.FIT_XY);
		}
	}
}
