package task;

import android.content.Context;
import android.view.ViewGroup;

import config.AppState;

/**
 * The mall's service request (MALLSERVICE). A successful reply is kept as AppState.mallServiceData,
 * so the main screen asks for it only once.
 */
public class MallServiceTask extends request.AlipayRequestTask {

	public MallServiceTask(String text, Context context, ViewGroup parent, String json) {
		super(text, context, parent, json);
	}

	@Override
	protected boolean onResult(Object value) {
		if (code == 1000 && result != null) {
			AppState.mallServiceData = result;
		}
		return true;
	}
}
