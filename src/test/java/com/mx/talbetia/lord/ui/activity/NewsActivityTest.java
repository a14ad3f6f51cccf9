/*
 * Checks the news list screen against the server that ServerTest starts. In the first test, the
 * list loads two rows, tapping a row opens its details, and the return button closes the screen.
 * In the second test, a failed request shows the failure toast and leaves the list without an
 * adapter.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mx.store55535.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import api.ApiConfig;

public class NewsActivityTest extends ServerTest {

	@Test
	public void listShownAndItemOpensDetails() {
		NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
		// The list fills after an asynchronous request, so the main looper runs until an adapter
		// appears.
		waitFor(() -> activity.newsList.getAdapter() != null);
		assertEquals(2, activity.newsList.getAdapter().getCount());

		// Position 1 is the second row, whose news id is "2".
		activity.newsList.performItemClick(null, 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("id"));

		activity.findViewById(R.id.left_return_btn).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void serverUnreachableShowsFailure() throws Exception {
		// Binding to port 0 takes a free port, and closing the socket leaves that port with no
		// listener, so requests to it fail.
		ServerSocket socket = new ServerSocket(0);
		ApiConfig.url = "http://127.0.0.1:" + socket.getLocalPort() + "/api";
		socket.close();
		NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(R.string.failure), ShadowToast.getTextOfLatestToast());
		assertEquals(null, activity.newsList.getAdapter());
	}
}
