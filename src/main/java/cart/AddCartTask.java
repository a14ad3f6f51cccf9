package cart;

import android.content.Context;
import android.view.ViewGroup;

import request.AlipayRequestTask;

/**
 * Puts a goods item in the signed-in user's cart (ADDCAR).
 */
public class AddCartTask extends AlipayRequestTask {

	public AddCartTask(String text, Context context, ViewGroup parent, String json) {
		super(text, context, parent, json);
	}
}
