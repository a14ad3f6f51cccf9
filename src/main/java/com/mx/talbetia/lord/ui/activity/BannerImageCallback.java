/*
 * An image loader listener that applies a fixed scale type to the view once its picture has
 * finished loading; until then the view keeps its own scale type. The view must be an ImageView,
 * or the cast fails.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Gives a banner picture its scale type once it has loaded.
 */
class BannerImageCallback extends SimpleImageLoadingListener {
	final GoodsDetailsActivity activity;
	private final ImageView.ScaleType scaleType;

	BannerImageCallback(GoodsDetailsActivity activity, ImageView.ScaleType scaleType) {
		this.activity = activity;
		this.scaleType = scaleType;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		((ImageView) view).setScaleType(scaleType);
	}
}
