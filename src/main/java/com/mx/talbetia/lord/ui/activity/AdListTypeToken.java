package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import data.DataMap;

/**
 * The stored welcome-ad reply: its "result" is the list of ads (picture, link).
 */
class AdListTypeToken extends TypeToken<DataMap<String, ArrayList<DataMap<String, String>>>> {
	final HomeShopActivity activity;

	AdListTypeToken(HomeShopActivity activity) {
		this.activity = activity;
	}
}
