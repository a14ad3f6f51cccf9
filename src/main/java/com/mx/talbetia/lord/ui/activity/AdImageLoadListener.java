package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Gives an ad page the scale type for its picture once the picture has loaded.
 */
class AdImageLoadListener extends SimpleImageLoadingListener {
	final HomeFragment2 fragment;
	private final ScaleType scaleType;

	AdImageLoadListener(HomeFragment2 fragment, ScaleType scaleType) {
		this.fragment = fragment;
		this.scaleType = scaleType;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		((ImageView) view).setScaleType(scaleType);
	}
}
