/*
 * Stores the reply's array in list and leaves list untouched for any other result. Because
 * onResult always returns true, every reply carrying a numeric code ends in onSuccess.
 */
package dd;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

import data.DataMap;
import request.AlipayRequestTask;

/**
 * The store's weekly picks: the reply's list is kept in list.
 */
public class WeekTask extends AlipayRequestTask {

	public ArrayList<DataMap<String, Object>> list;

	public WeekTask(String text, Context context, ViewGroup parent, String json, boolean clear) {
		super(text, context, parent, json);
	}

	@Override
	protected boolean onResult(Object value) {
		if (value instanceof ArrayList) {
			list = (ArrayList<DataMap<String, Object>>) value;
		}
		return true;
	}
}
