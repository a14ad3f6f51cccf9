/*
 * Replaces AppState.buyEarlyList with the reply's array. Any other result counts as read only when
 * the code is not 1000.
 */
package malltask;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

import config.AppState;
import data.DataMap;
import request.AlipayRequestTask;

/**
 * BUYEARLY: the goods on sale soon, kept in AppState.buyEarlyList.
 */
public class BuyEarlyTask extends AlipayRequestTask {

	public BuyEarlyTask(String text, Context context, ViewGroup parent, String json, boolean clear) {
		super(text, context, parent, json);
	}

	@Override
	protected boolean onResult(Object value) {
		if (value instanceof ArrayList) {
			AppState.buyEarlyList = (ArrayList<DataMap<String, Object>>) value;
			return true;
		}
		// With code 1000 but no array, this returns false and callbacks get onFailure.
		return code != 1000;
	}
}
