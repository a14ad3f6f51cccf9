/*
 * Keeps the mall's types in list when the result is an array. A result that is not an array fails
 * only on code 1000.
 */
package malltask;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

import data.DataMap;
import request.AlipayRequestTask;

/**
 * MALLTYPE: the mall's goods types, kept in list.
 */
public class MallTypeTask extends AlipayRequestTask {

	public ArrayList<DataMap<String, Object>> list;

	public MallTypeTask(String text, Context context, ViewGroup parent, String json, boolean clear) {
		super(text, context, parent, json);
	}

	@Override
	protected boolean onResult(Object value) {
		if (value instanceof ArrayList) {
			list = (ArrayList<DataMap<String, Object>>) value;
			return true;
		}
		// With code 2001 and no array this returns true, so callers see onSuccess with list
		// unchanged.
		return code != 1000;
	}
}
