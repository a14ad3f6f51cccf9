/*
 * Passes its arguments unchanged to AlipayRequestTask and overrides nothing, so the reply is
 * handled there.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The mall's WX request.
 */
public class WxOrderTask extends request.AlipayRequestTask {

	public WxOrderTask(String text, Context context, ViewGroup parent, String json) {
		super(text, context, parent, json);
	}
}
