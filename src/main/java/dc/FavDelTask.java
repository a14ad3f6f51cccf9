package dc;

import android.content.Context;
import android.view.ViewGroup;

import request.AlipayRequestTask;

/**
 * Removes a favourite of the signed-in user (FAVDEL).
 */
public class FavDelTask extends AlipayRequestTask {

	public FavDelTask(String text, Context context, ViewGroup parent, String json) {
		super(text, context, parent, json);
	}
}
