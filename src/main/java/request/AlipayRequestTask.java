package request;

import android.content.Context;
import android.os.AsyncTask;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.mx.talbetia.lord.common.util.RequestBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import api.ApiConfig;
import callback.TaskCallback;
import data.DataMap;

/**
 * A request sent to the URL it is given (ApiConfig.url when none is). It posts the JSON
 * {"request":NAME,"param":{...}}, reads the reply {"code":N,"result":...} into code and result,
 * then calls onSuccess of each callback for any reply, onFailure when the request or the reading
 * failed. Every request task of the app is one of these.
 */
public class AlipayRequestTask extends AsyncTask<TaskCallback, Void, DataMap<String, Object>> {

	protected final String text;
	protected final Context context;
	protected final String json;
	protected final String url;

	private TaskCallback[] callbacks;

	public int code;

	public DataMap<String, Object> result;

	public AlipayRequestTask(String text, Context context, ViewGroup parent, String json, String url) {
		this.text = text;
		this.context = context;
		this.json = json;
		this.url = url;
	}

	public AlipayRequestTask(String text, Context context, ViewGroup parent, String json) {
		this(text, context, parent, json, ApiConfig.url);
	}

	@Override
	protected DataMap<String, Object> doInBackground(TaskCallback... callbacks) {
		this.callbacks = callbacks;
		try {
			return RequestBuilder.fromJson(post(url, json), new TypeToken<DataMap<String, Object>>() {
			});
		} catch (Exception e) {
			return null;
		}
	}

	/** Posts the json to the url on the calling thread and returns the reply. */
	public static String post(String url, String json) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		OutputStream out = connection.getOutputStream();
		out.write(json.getBytes("UTF-8"));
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
	}

	@Override
	protected void onPostExecute(DataMap<String, Object> reply) {
		boolean read = false;
		if (reply != null && reply.get("code") instanceof Number) {
			code = ((Number) reply.get("code")).intValue();
			Object value = reply.get("result");
			if (value instanceof DataMap) {
				result = (DataMap<String, Object>) value;
			}
			read = onResult(value);
		}
		for (TaskCallback callback : callbacks) {
			if (read) {
				callback.onSuccess();
			} else {
				callback.onFailure();
			}
		}
	}

	/**
	 * Keeps what the reply's "result" holds where the callers read it; false when it can't be read.
	 */
	protected boolean onResult(Object value) {
		return true;
	}
}
