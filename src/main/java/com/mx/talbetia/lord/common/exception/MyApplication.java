/*
 * Stores the Application object in a static field when it is created, so that helpers without a
 * Context can reach it; getInstance returns null until onCreate has run. It also sets up the
 * shared image loader with the default configuration, and display options that show default_pic
 * while loading, on failure and for an empty address, with memory caching.
 */
package com.mx.talbetia.lord.common.exception;

import android.app.Application;

import com.mx.store55535.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: holds the image loader and the options every picture is shown with.
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	public ImageLoader imageLoader;

	public DisplayImageOptions displayOptions;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_pic)
				.showImageOnFail(R.drawable.default_pic)
				.showImageForEmptyUri(R.drawable.default_pic)
				.cacheInMemory(true).build();
	}
}
