package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * The banner reply read as a map: "code", and the banner list under "result".
 */
class BannerResultType extends TypeToken<HashMap<String, Object>> {

	BannerResultType(HomeFragment fragment) {
	}
}
