/*
 * Drives the panic-buying page of the main screen under Robolectric against the server that
 * ServerTest provides. show builds HomeShopActivity, takes the page at index 2 of its pager
 * adapter and taps the middle column tab to make it the visible page. The tests then check the ad
 * pager and its dots, the introduction link, the goods list with pull to refresh, the turning
 * headlines, the hint popup and the entry buttons. close settles pending work and destroys the
 * screen, which ends the ad turning thread.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mx.store55535.R;
import com.mx.talbetia.lord.common.util.PreferenceHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import config.AppState;

public class HomeFragment2Test extends ServerTest {

	private ActivityController<HomeShopActivity> controller;
	private HomeShopActivity activity;
	private HomeFragment2 fragment;

	/** The main screen on the middle column's tab, the page's first visit. */
	private void show() {
		controller = Robolectric.buildActivity(HomeShopActivity.class).setup();
		activity = controller.get();
		// getItem(2) of the main screen's pager adapter is taken as this page.
		fragment = (HomeFragment2) ((HomeShopActivity.ShopPagerAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter()).getItem(2);
		// This tap is the page's first visit, which the hint test relies on.
		activity.findViewById(R.id.home_middle_column).performClick();
	}

	/** Ends the screen, and with it the page's ad turning thread. */
	@After
	public void close() {
		// The hint test destroys the screen itself; this check keeps close from destroying it
		// again.
		if (!activity.isDestroyed()) {
			settle();
			controller.destroy();
		}
	}

	private Intent click(int id) {
		((View) fragment.headlinesView.getParent()).findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private int dotOn(ViewGroup dots) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			// The dot that is on is the one whose background came from ad_radio_checked; -1 means
			// none is on.
			if (shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.ad_radio_checked) {
				return i;
			}
		}
		return -1;
	}

	private String headline() {
		return fragment.headlinesView.getText().toString();
	}

	private PopupWindow popup() {
		return fragment.popupWindow;
	}

	private static Map<String, Object> hint() {
		// Copied into a HashMap because Map.of gives an immutable map.
		return new HashMap<String, Object>(Map.of("user", "13800000001"));
	}

	private void resumeAgain() {
		// Pause then resume runs onResume again; idling the looper lets the work it posts run.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void adsMakePagesAndDotsThatTurnEvery2sWrapAroundAndStopOnPause() throws Exception {
		show();
		waitFor(() -> fragment.adLoaded);
		ViewGroup dots = ((View) fragment.viewPager.getParent()).findViewById(R.id.viewGroup_imag);
		// Three ads give three pages and three dots, with the first dot on.
		assertEquals(3, fragment.viewPager.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		assertEquals(0, dotOn(dots));
		// a tap on a shown page opens its ad's link
		Set<String> links = new HashSet<String>();
		// Only the pages the pager holds as children are tapped; a set is used since child order
		// need not follow page order.
		for (int i = 0; i < fragment.viewPager.getChildCount(); i++) {
			fragment.viewPager.getChildAt(i).performClick();
			links.add(shadowOf(activity).getNextStartedActivity().getStringExtra("strUrl"));
		}
		assertTrue(links.contains(server.baseUrl() + "/page/panic/ad1"));
		// a swipe moves the dot; the auto turn goes on from there and wraps to the first page
		fragment.viewPager.setCurrentItem(2);
		assertEquals(2, dotOn(dots));
		// From page 2 the auto turn wraps to page 0, and the dot follows.
		waitFor(() -> fragment.viewPager.getCurrentItem() == 0);
		assertEquals(0, dotOn(dots));
		// the introduction opens the stored link
		Intent intro = click(R.id.play_introduction);
		assertEquals(HtmlGraphicDetailsActivity.class.getName(), intro.getComponent().getClassName());
		assertEquals(server.baseUrl() + "/page/panic/intro", intro.getStringExtra("strUrl"));
		assertEquals("Play introduction", intro.getStringExtra("title"));

		// once paused the turning thread ends, and the index and the page stay
		controller.pause();
		shadowOf(Looper.getMainLooper()).idle();
		// Page and index are taken once the turning has stopped, to compare after the looper idles
		// again.
		int page = fragment.viewPager.getCurrentItem(), index = fragment.currentPage.get(), joined = 0;
		// The turning thread is found by a stack holding AdAutoScrollRunnable; each one is joined
		// for up to 5 s.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (Arrays.toString(t.getStackTrace()).contains(AdAutoScrollRunnable.class.getName())) {
				t.join(5000);
				assertFalse(t.isAlive());
				joined++;
			}
		}
		// At least one thread must have been found, or the join checks above prove nothing.
		assertTrue(joined > 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(page, fragment.viewPager.getCurrentItem());
		assertEquals(index, fragment.currentPage.get());
	}

	@Test
	public void noAdsGiveTheOnePlaceholderPageAndNoIntroductionTheToast() {
		// Clearing both tables leaves no ad and no introduction link.
		server.table("panic_ads").clear();
		server.table("panic_intro").clear();
		show();
		waitFor(() -> fragment.adLoaded);
		assertEquals(1, fragment.viewPager.getAdapter().getCount());
		View page = fragment.viewPager.getChildAt(0);
		// With no ads the one page shows pb_imag, and tapping it starts nothing.
		assertEquals(R.drawable.pb_imag, shadowOf(page.getBackground()).getCreatedFromResId());
		page.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(click(R.id.play_introduction));
		assertEquals("Decoration upgrade, coming soon", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void goodsFillTheListOpenTheOrderCheckAndPullToRefreshReloadsThem() {
		show();
		// OneListTask shows this progress dialog while the goods request runs.
		assertEquals("Please wait…", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
		// pendingTask is set once the goods arrive; by then the dialog is dismissed.
		waitFor(() -> fragment.pendingTask != null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.GONE, fragment.noGoodsText.getVisibility());
		assertEquals(2, fragment.pendingTask.getCount());
		View row = fragment.pendingTask.getView(1, null, fragment.goodsList);
		assertEquals("Desk lamp", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		// The second row shows its price and the number left.
		assertEquals("¥1  5 left", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
		// the header is row 0 of the list; a guest signs in first
		fragment.goodsList.performItemClick(null, 2, 0);
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		signIn("13800000001");
		fragment.goodsList.performItemClick(null, 2, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyPBCheckOrderActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("PBCOrder", intent.getStringExtra("from"));
		assertEquals("p2", intent.getStringExtra("bid"));

		// The server data changes first so the refresh has something new to load.
		server.table("panic").remove(0);
		server.table("news").get(0).put("title", "Sale extended");
		View refresh = fragment.getView().findViewById(R.id.list_PullToRefreshView);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long t = SystemClock.uptimeMillis();
		// A drag down from y 10 to 400 at x 50, all events at the same time, pulls the list far
		// enough to refresh.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 200 },
				{ MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } }) {
			refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
		}
		// The refresh reloads both the goods, now one, and the headlines.
		waitFor(() -> fragment.pendingTask != null && fragment.pendingTask.getCount() == 1 && headline().equals("Sale extended"));
		assertEquals(View.GONE, fragment.noGoodsText.getVisibility());
	}

	@Test
	public void noGoodsShowTheNoGoodsText() {
		server.table("panic").clear();
		show();
		waitFor(() -> fragment.pendingTask != null);
		// An empty goods list shows the no-goods text.
		assertEquals(0, fragment.pendingTask.getCount());
		assertEquals(View.VISIBLE, fragment.noGoodsText.getVisibility());
	}

	@Test
	public void headlinesTurnEvery3sAndWrapAround() {
		show();
		waitFor(() -> headline().length() > 0);
		assertEquals("Spring sale opens", headline());
		// Each 3 s idle moves the headline on; after the second of the two it wraps to the first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("New shops on the second floor", headline());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("Spring sale opens", headline());
	}

	@Test
	public void hintOnlyOnLaterResumesWhenSignedInAndItsButtonsCloseThePopup() {
		// a first visit only marks the page as visited; the main screen's start takes one hint
		server.table("hints").add(hint());
		signIn("13800000001");
		show();
		settle();
		assertNull(popup());
		assertEquals(1, server.table("hints").size());
		// The first visit sets goto_indiana in the preferences.
		assertTrue(PreferenceHelper.getInstance().getPreferences().getBoolean("goto_indiana", false));
		// not signed in, a later visit asks nothing
		AppState.userInfo = null;
		resumeAgain();
		assertNull(popup());
		// signed in, the hint opens the falling gold; "I know" closes it
		signIn("13800000001");
		resumeAgain();
		waitFor(() -> popup() != null && popup().isShowing());
		ViewGroup container = popup().getContentView().findViewById(R.id.container);
		// The popup's container holds the falling gold view as its first child.
		assertTrue(container.getChildAt(0) instanceof widget.DropGoldView);
		popup().getContentView().findViewById(R.id.btn_ikow).performClick();
		assertFalse(popup().isShowing());
		assertEquals(0, server.table("hints").size());

		// the positive button closes it and opens the records
		server.table("hints").add(hint());
		resumeAgain();
		waitFor(() -> popup().isShowing());
		popup().getContentView().findViewById(R.id.positiveButton).performClick();
		assertFalse(popup().isShowing());
		assertEquals(IndianaRecordsListActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// a resume and the end of the page stop a shown popup
		server.table("hints").add(hint());
		resumeAgain();
		waitFor(() -> popup().isShowing());
		// A resume hides a shown popup; the next hint then builds a different popup.
		PopupWindow shown = popup();
		resumeAgain();
		assertFalse(shown.isShowing());
		server.table("hints").add(hint());
		resumeAgain();
		waitFor(() -> popup() != shown && popup().isShowing());
		// A full teardown dismisses the popup too; close then skips destroying again.
		controller.pause().stop().destroy();
		assertFalse(popup().isShowing());
	}

	@Test
	public void entriesOpenTheirScreens() {
		show();
		assertEquals(TheSunActivity.class.getName(), click(R.id.the_sun).getComponent().getClassName());
		Intent five = click(R.id.five_yuan);
		assertEquals(PanicBuyingActivity2.class.getName(), five.getComponent().getClassName());
		// The five and ten entries open the same screen with type 5 or 10.
		assertEquals("5", five.getStringExtra("type"));
		assertEquals("10", click(R.id.ten_yuan).getStringExtra("type"));
		assertEquals(IRecordsAnnouncedListActivity.class.getName(),
				click(R.id.latest_announcement).getComponent().getClassName());
	}
}
