package task;

import android.content.Context;
import android.view.ViewGroup;

import com.mx.talbetia.lord.common.util.PreferenceHelper;

import java.util.Map;

import config.AppState;
import data.DataMap;
import request.AlipayRequestTask;

/**
 * ULOGIN. When the server takes the phone and password, the user it returns becomes
 * AppState.userInfo, and the preferences keep the phone as "phone_account" with the flag 1 under
 * it (the signed-in state the main screen reads).
 */
public class LoginTask extends AlipayRequestTask {

	public LoginTask(String text, Context context, ViewGroup parent, String json) {
		super(text, context, parent, json);
	}

	@Override
	protected boolean onResult(Object value) {
		if (code == 1000 && result != null) {
			DataMap<String, String> user = new DataMap<String, String>();
			for (Map.Entry<String, Object> entry : result.entrySet()) {
				user.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
			}
			AppState.userInfo = user;
			PreferenceHelper.getInstance().getEditor().putString("phone_account", user.get("phone"))
					.putInt(user.get("phone"), 1).commit();
		}
		return true;
	}
}
