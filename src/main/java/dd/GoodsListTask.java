package dd;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

import config.AppState;
import data.DataMap;
import request.AlipayRequestTask;

/**
 * Loads a page of the store's goods into AppState.goodsList: replaced when clear is true,
 * appended when false. The list object is kept, so an adapter holding it sees the change.
 */
public class GoodsListTask extends AlipayRequestTask {

	public int resultCode;

	private final boolean clear;

	public GoodsListTask(String text, Context context, ViewGroup parent, String type, String json, boolean clear) {
		super(text, context, parent, json);
		this.clear = clear;
	}

	@Override
	protected boolean onResult(Object value) {
		resultCode = code;
		if (code != 1000) {
			return true;
		}
		if (!(value instanceof ArrayList)) {
			return false;
		}
		if (AppState.goodsList == null) {
			AppState.goodsList = new ArrayList<DataMap<String, Object>>();
		} else if (clear) {
			AppState.goodsList.clear();
		}
		AppState.goodsList.addAll((ArrayList<DataMap<String, Object>>) value);
		return true;
	}
}
