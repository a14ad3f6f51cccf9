package goodstask;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

import config.AppState;
import data.DataMap;
import request.AlipayRequestTask;

/**
 * GOODSORT: a page of the mall home's goods into AppState.goodsSortList, in place (the list's
 * adapter holds it): replacing what it held when clear is true, appended when false.
 */
public class GoodsSortTask extends AlipayRequestTask {

	private final boolean clear;

	public GoodsSortTask(String text, Context context, ViewGroup parent, String json, boolean clear) {
		super(text, context, parent, json);
		this.clear = clear;
	}

	@Override
	protected boolean onResult(Object value) {
		if (AppState.goodsSortList == null) {
			AppState.goodsSortList = new ArrayList<DataMap<String, Object>>();
		} else if (clear) {
			AppState.goodsSortList.clear();
		}
		if (value instanceof ArrayList) {
			AppState.goodsSortList.addAll((ArrayList<DataMap<String, Object>>) value);
			return true;
		}
		return code != 1000;
	}
}
