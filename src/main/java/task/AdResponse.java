package task;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The panic-buying page's ad request (ADURL): the play-introduction link and the ads.
 */
public class AdResponse extends request.AlipayRequestTask {

	public AdResponse(String text, Context context, ViewGroup parent, String json) {
		super(text, context, parent, json);
	}
}
