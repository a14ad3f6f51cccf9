/*
 * Sends the QMJF request through AlipayRequestTask, overriding nothing, so the base class handles
 * the reply.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The points request (QMJF).
 */
public class QmjfTask extends request.AlipayRequestTask {

	public QmjfTask(String text, Context context, ViewGroup parent, String json) {
		super(text, context, parent, json);
	}
}
