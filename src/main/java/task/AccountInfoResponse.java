package task;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The order-status request (ORDERSTATUS): the user's orders counted by state.
 */
public class AccountInfoResponse extends request.AlipayRequestTask {

	public AccountInfoResponse(String text, Context context, ViewGroup parent, String json) {
		super(text, context, parent, json);
	}
}
