/*
 * Uses the base handling unchanged, so an object result is readable in result once the callbacks
 * run.
 */
package goods;

import android.content.Context;
import android.view.ViewGroup;

import request.AlipayRequestTask;

/**
 * The goods details (GINFO) in result.
 */
public class GoodsInfoTask extends AlipayRequestTask {

	public GoodsInfoTask(String text, Context context, ViewGroup parent, String json) {
		super(text, context, parent, json);
	}
}
