package newstasks;

import android.content.Context;
import android.view.ViewGroup;

import request.AlipayRequestTask;

/**
 * NEWINFO (the article) and ZAN (a like); the reply is in result.
 */
public class NewsInfoRequestTask extends AlipayRequestTask {

	public NewsInfoRequestTask(String text, Context context, ViewGroup parent, String json) {
		super(text, context, parent, json);
	}
}
