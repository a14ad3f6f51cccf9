package task;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The balance and pay type request (MONEY).
 */
public class MoneyTask extends request.AlipayRequestTask {

	public MoneyTask(String text, Context context, ViewGroup parent, String json) {
		super(text, context, parent, json);
	}
}
