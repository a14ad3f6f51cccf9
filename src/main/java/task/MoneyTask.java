package task;

import android.content.Context;
import android.view.ViewGroup;

import request.AlipayRequestTask;

/**
 * A request whose reply object is read into code and result (see AlipayRequestTask).
 */
public class MoneyTask extends AlipayRequestTask {

	public MoneyTask(String text, Context context, ViewGroup parent, String json) {
		super(text, context, parent, json);
	}
}
