package task;

import android.content.Context;

/**
 * The position request (LOCATION): the longitude and latitude of a place.
 */
public class LocationTask extends request.AlipayRequestTask {

	public LocationTask(String text, Context context, String json) {
		super(text, context, null, json);
	}
}
