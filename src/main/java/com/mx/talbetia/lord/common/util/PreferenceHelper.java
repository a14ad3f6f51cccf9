/*
 * A lazily created singleton that hands out the app's private "store_preferences" file. Each
 * getEditor call returns a new editor, so changes must be applied or committed on the same editor
 * that made them. MyApplication must already be created.
 */
package com.mx.talbetia.lord.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mx.talbetia.lord.common.exception.MyApplication;

/**
 * The app's shared preferences.
 */
public class PreferenceHelper {

	private static PreferenceHelper instance;

	public static synchronized PreferenceHelper getInstance() {
		if (instance == null) {
			instance = new PreferenceHelper();
		}
		return instance;
	}

	public SharedPreferences getPreferences() {
		return MyApplication.getInstance().getSharedPreferences("store_preferences", Context.MODE_PRIVATE);
	}

	public SharedPreferences.Editor getEditor() {
		return getPreferences().edit();
	}
}
