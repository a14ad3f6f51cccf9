package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.mx.store55535.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

public class HtmlActivityTest extends ServerTest {

	@Test
	public void loadsAddressUrlAndBackWalksHistory() {
		Intent intent = new Intent().putExtra("addressUrl", server.baseUrl() + "/page/a");
		ActivityController<HtmlActivity> controller = Robolectric.buildActivity(HtmlActivity.class, intent).setup();
		HtmlActivity activity = controller.get();
		WebView webView = activity.findViewById(R.id.webView);
		ShadowWebView shadow = shadowOf(webView);
		assertEquals(server.baseUrl() + "/page/a", shadow.getLastLoadedUrl());
		// A link opens inside the page with the progress bar until it has loaded, so back returns to
		// it before it closes the screen.
		shadow.performSuccessfulPageLoadClientCallbacks();
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, server.baseUrl() + "/page/b"));
		ShadowLooper.idleMainLooper();
		assertEquals(server.baseUrl() + "/page/b", shadow.getLastLoadedUrl());
		assertEquals(View.GONE, activity.progressBar.getVisibility());
		assertEquals(100, activity.progressBar.getProgress());
		// a pause keeps the page, and a key other than back leaves the screen open
		controller.pause().resume();
		assertEquals(server.baseUrl() + "/page/b", shadow.getLastLoadedUrl());
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(activity.isFinishing());
		// Robolectric's WebView keeps no history of its own: record the two pages as a browser would.
		shadow.pushEntryToHistory(server.baseUrl() + "/page/a");
		shadow.pushEntryToHistory(server.baseUrl() + "/page/b");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(activity.isFinishing());
	}
}
