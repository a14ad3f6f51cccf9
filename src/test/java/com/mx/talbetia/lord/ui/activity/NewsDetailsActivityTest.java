/*
 * Drives the news details screen for a given news id against the server that ServerTest starts.
 * Each test opens the screen through open(), which returns only once the details have loaded.
 * Likes reach the server's "likes" table only for a signed-in user; a signed-out user is sent to
 * login instead. The back key finishes the screen, while other keys do not. Both share buttons
 * send the article through a chooser.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.mx.store55535.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsDetailsActivityTest extends ServerTest {

	private NewsDetailsActivity open(String id) {
		Intent intent = new Intent().putExtra("id", id);
		NewsDetailsActivity activity = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
		// The related-news list becomes visible only after the details request has answered, so
		// open() waits for it.
		waitFor(() -> activity.newsListView.getVisibility() == View.VISIBLE);
		return activity;
	}

	@Test
	public void likeWhenSignedInIsRecorded() {
		// signIn copies the stored user's token and other fields into AppState.userInfo, so
		// requests from the screen identify that user.
		signIn("13800000001");
		NewsDetailsActivity activity = open("2");
		assertTrue(shadowOf(activity.webView).getLastLoadDataWithBaseURL().data.contains("Five new shops opened"));
		assertEquals(1, activity.newsItem.getCount());
		assertEquals(1, activity.likeState);

		activity.ivLikes.performClick();
		// The like request runs asynchronously, so the test waits for likeState to change from 1
		// to 0.
		waitFor(() -> activity.likeState == 0);
		assertEquals(R.drawable.scxw_dz_2, shadowOf(activity.ivLikes.getDrawable()).getCreatedFromResId());
		assertEquals(1, server.table("likes").size());
		assertEquals("13800000001", server.table("likes").get(0).get("phone"));

		// The server keeps its tables for the whole test, so reopening the screen shows the like
		// that was just recorded.
		NewsDetailsActivity again = open("2");
		assertEquals(0, again.likeState);
		assertEquals(R.drawable.scxw_dz_2, shadowOf(again.ivLikes.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void likeWhenSignedOutOpensLogin() {
		NewsDetailsActivity activity = open("1");
		activity.ivLikes.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, server.table("likes").size());
	}

	@Test
	public void onlyBackClosesTheScreen() {
		NewsDetailsActivity activity = open("1");
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareOpensChooser() {
		NewsDetailsActivity activity = open("1");
		// The two share buttons sit in the same parent view as the like icon, so they are found
		// through it.
		for (int id : new int[] { R.id.iv_share, R.id.iv_friendcircle }) {
			((View) activity.ivLikes.getParent()).findViewById(id).performClick();
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals("Spring sale opens", send.getStringExtra(Intent.EXTRA_SUBJECT));
			// The shared text is the news description, a newline, and the page URL built from the
			// server's base URL.
			assertEquals("Everything in the mall is cheaper this week\n" + server.baseUrl() + "/page/news/1",
					send.getStringExtra(Intent.EXTRA_TEXT));
		}
	}
}
