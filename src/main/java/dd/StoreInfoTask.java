package dd;

import android.content.Context;
import android.view.ViewGroup;

import request.AlipayRequestTask;

/**
 * The store's card (STOREINFO): picture, name, fans, counts, brand and collect state in result.
 */
public class StoreInfoTask extends AlipayRequestTask {

	public StoreInfoTask(String text, Context context, ViewGroup parent, String json, boolean clear) {
		super(text, context, parent, json);
	}
}
