package service;

import com.mx.talbetia.lord.common.util.RequestBuilder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import api.ApiConfig;
import config.AppConfig;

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
			HttpURLConnection connection = (HttpURLConnection) new URL(ApiConfig.url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(RequestBuilder.toJson(tmp).getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			connection.disconnect();
			return reply.toString("UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
