package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

/**
 * Runs on the main thread after BackgroundLoader had its time: shows the event picture when an
 * event with a picture was loaded.
 */
class DelayedLoader implements Runnable {
	final StoreHomeFragment outerFragment;

	DelayedLoader(StoreHomeFragment storehomefragment) {
		outerFragment = storehomefragment;
	}

	@Override
	public void run() {
		if (outerFragment.eventInfo != null && outerFragment.eventInfo.get("pic") != null
				&& !outerFragment.eventInfo.get("pic").equals("")) {
			outerFragment.eventPicTitleLayout.setVisibility(View.VISIBLE);
			outerFragment.eventPicImage.setVisibility(View.VISIBLE);
			ViewAnimator.loadImage(outerFragment.eventInfo.get("pic").toString(), outerFragment.eventPicImage,
					ImageView.ScaleType.FIT_XY);
		}
	}
}
