package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Gives a picture of the mall home the scale type it was asked with once it has loaded; without
 * one the view keeps its own.
 */
class ImageLoadListener extends SimpleImageLoadingListener {
	private final ScaleType scaleType;

	ImageLoadListener(HomeFragment fragment, ScaleType scaleType) {
		this.scaleType = scaleType;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (scaleType != null) {
			((ImageView) view).setScaleType(scaleType);
		}
	}
}
