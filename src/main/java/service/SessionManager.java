package service;

import com.mx.talbetia.lord.common.util.RequestBuilder;

import java.util.HashMap;

import api.ApiConfig;
import config.AppConfig;
import request.AlipayRequestTask;

/**
 * Loads from the server on the calling thread, so callers run it on a background thread.
 */
public class SessionManager {

	/**
	 * The mall's banners: the reply of BANNER as it came ({"code":N,"result":[...]}), or "" when
	 * the request failed.
	 */
	public static String getBannerData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", AppConfig.merchantId);
		HashMap<String, Object> tmp = new HashMap<String, Object>();
		tmp.put("request", "BANNER");
		tmp.put("param", params);
		try {
			return AlipayRequestTask.post(ApiConfig.url, RequestBuilder.toJson(tmp));
		} catch (Exception e) {
			return "";
		}
	}
}
