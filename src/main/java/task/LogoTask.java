/*
 * Uses the base class unchanged; an object result is read from result.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The mall's logo request (LOGO).
 */
public class LogoTask extends request.AlipayRequestTask {

	public LogoTask(String text, Context context, ViewGroup parent, String json) {
		super(text, context, parent, json);
	}
}
