package shop;

import android.content.Context;
import android.view.ViewGroup;

import request.AlipayRequestTask;

/**
 * Whether the store is open now (BUSINESS): result "closed" is "Y" when it is not.
 */
public class BusinessInfoTask extends AlipayRequestTask {

	public BusinessInfoTask(String text, Context context, ViewGroup parent, String json) {
		super(text, context, parent, json);
	}
}
