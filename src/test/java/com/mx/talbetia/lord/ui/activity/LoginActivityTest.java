/*
 * Fills the login form of LoginActivity and submits it against the test server. login builds the
 * screen, types the phone and password and clicks the button, and the tests then read
 * AppState.userInfo, the stored preferences and the toasts.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;

import com.mx.store55535.R;
import com.mx.talbetia.lord.common.util.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import config.AppState;

public class LoginActivityTest extends ServerTest {

	private LoginActivity login(String phone, String password) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.phoneEdit.setText(phone);
		activity.passwordEdit.setText(password);
		// The request starts on the click, so callers wait for its result.
		activity.findViewById(R.id.login_button).performClick();
		return activity;
	}

	@Test
	public void rightPasswordStoresUserAndFinishes() {
		LoginActivity activity = login("13800000001", "secret1");
		// The screen finishes only after a successful login, so finishing marks the point at which
		// the stored user is ready to read.
		waitFor(activity::isFinishing);
		assertEquals("tok-alice", AppState.userInfo.get("token"));
		assertEquals("c1001", AppState.userInfo.get("cid"));
		assertEquals(server.baseUrl() + "/pic/alice.png", AppState.userInfo.get("logo"));
		SharedPreferences preferences = PreferenceHelper.getInstance().getPreferences();
		// A successful login remembers the phone as the account and stores an int of 1 under the
		// phone itself.
		assertEquals("13800000001", preferences.getString("phone_account", ""));
		assertEquals(1, preferences.getInt("13800000001", 0));
	}

	@Test
	public void wrongPasswordOrEmptyFieldStaysWithMessage() {
		// An empty password is rejected before any request, so this toast is there straight after
		// the click.
		LoginActivity activity = login("13800000001", "");
		assertEquals(activity.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());

		// The same screen is reused; the wrong password for this account brings the login_wrong
		// toast and keeps the screen open.
		activity.passwordEdit.setText("secret2");
		activity.findViewById(R.id.login_button).performClick();
		waitFor(() -> activity.getString(R.string.login_wrong).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertNull(AppState.userInfo);
	}
}
