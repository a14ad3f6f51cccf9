package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.mx.talbetia.lord.common.util.RequestBuilder;

import java.util.HashMap;

import api.ApiConfig;
import config.AppConfig;
import data.DataMap;
import request.AlipayRequestTask;

/**
 * Runs on its own thread: asks for the store's event (STOREEVENT) and keeps it in eventInfo.
 * Nothing is kept when the request fails or the store has no event.
 */
class BackgroundLoader implements Runnable {
	final StoreHomeFragment fragment;

	BackgroundLoader(StoreHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", AppConfig.merchantId);
		params.put("uid", AppConfig.storeId);
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("request", "STOREEVENT");
		paramsMap.put("param", params);
		try {
			DataMap<String, Object> dataMap = RequestBuilder.fromJson(AlipayRequestTask.post(ApiConfig.url, RequestBuilder.toJson(paramsMap)),
					new TypeToken<DataMap<String, Object>>() {
					});
			if (Double.valueOf(1000).equals(dataMap.get("code")) && dataMap.get("result") instanceof DataMap) {
				fragment.eventInfo = (DataMap<String, Object>) dataMap.get("result");
			}
		} catch (Exception e) {
		}
	}
}
