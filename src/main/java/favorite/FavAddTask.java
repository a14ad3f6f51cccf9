package favorite;

import android.content.Context;
import android.view.ViewGroup;

import request.AlipayRequestTask;

/**
 * Adds a favourite of the signed-in user (AFAV): a goods item (type 1) or a store (type 2).
 */
public class FavAddTask extends AlipayRequestTask {

	public FavAddTask(String text, Context context, ViewGroup parent, String json) {
		super(text, context, parent, json);
	}
}
