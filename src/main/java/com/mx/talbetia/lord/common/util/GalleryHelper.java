package com.mx.talbetia.lord.common.util;

import android.content.Context;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

/**
 * Pictures kept on the device.
 */
public class GalleryHelper {

	/**
	 * The stored file of the picture at this address (the image loader's disk cache), or null when
	 * it has not been stored.
	 */
	public static File getLocalImage(String url, Context context) {
		return DiskCacheUtils.findInCache(url, MyApplication.getInstance().imageLoader.getDiskCache());
	}
}
