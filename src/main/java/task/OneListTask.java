package task;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

import config.AppState;
import data.DataMap;
import request.AlipayRequestTask;

/**
 * The panic-buying goods request (ONELIST). The goods of the reply are kept in
 * AppState.pendingData; a non-empty text is shown in a progress dialog while the request runs.
 */
public class OneListTask extends AlipayRequestTask {

	private ProgressDialog dialog;

	public OneListTask(String text, Context context, ViewGroup parent, String json,
			boolean randomize, String url) {
		super(text, context, parent, json, url);
	}

	@Override
	protected void onPreExecute() {
		if (text != null && text.length() != 0) {
			dialog = ProgressDialog.show(context, null, text);
		}
	}

	@Override
	protected void onPostExecute(DataMap<String, Object> reply) {
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onPostExecute(reply);
	}

	@Override
	protected boolean onResult(Object value) {
		if (value instanceof ArrayList) {
			AppState.pendingData = value;
		}
		return true;
	}
}
