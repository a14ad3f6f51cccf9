package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.mx.talbetia.lord.common.util.RequestBuilder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import api.ApiConfig;
import config.AppConfig;
import data.DataMap;

/**
 * Runs on its own thread: asks for the store's event (STOREEVENT) and keeps it in eventInfo.
 * Nothing is kept when the request fails or the store has no event.
 */
class BackgroundLoader implements Runnable {
	final StoreHomeFragment outerFragment;

	BackgroundLoader(StoreHomeFragment storehomefragment) {
		outerFragment = storehomefragment;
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
			HttpURLConnection connection = (HttpURLConnection) new URL(ApiConfig.url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			OutputStream out = connection.getOutputStream();
			out.write(RequestBuilder.toJson(paramsMap).getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			DataMap<String, Object> dataMap = RequestBuilder.fromJson(reply.toString("UTF-8"),
					new TypeToken<DataMap<String, Object>>() {
					});
			if (Double.valueOf(1000).equals(dataMap.get("code")) && dataMap.get("result") instanceof DataMap) {
				outerFragment.eventInfo = (DataMap<String, Object>) dataMap.get("result");
			}
		} catch (Exception e) {
		}
	}
}
