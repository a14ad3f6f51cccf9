/*
 * Drives the main shop screen through Robolectric against the local test server and checks the
 * results in the shared AppState, the tab icons, the pager page and the screens it opens. Each
 * test starts one or more screens with start, which records every controller so the @After method
 * can tear them down and stop the home's banner threads. The helpers write preferences directly,
 * either a stored sign-in or the ad JSON read on a "welcome" start, before the screen is built.
 * Network results arrive on other threads, so assertions on them go through waitFor.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mx.store55535.R;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.PreferenceHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import config.AppState;

public class HomeShopActivityTest extends ServerTest {

	private ActivityController<HomeShopActivity> controller;
	/**
	 * Every controller a test built, including earlier ones replaced in the controller field, so
	 * teardown can reach screens that are no longer current.
	 */
	private final List<ActivityController<HomeShopActivity>> started = new ArrayList<ActivityController<HomeShopActivity>>();

	/**
	 * The "from" extra selects the start mode: "welcome" is the path on which the welcome ad and
	 * its door can appear, while null is a plain start.
	 */
	private HomeShopActivity start(String from) {
		controller = Robolectric.buildActivity(HomeShopActivity.class, new Intent().putExtra("from", from)).setup();
		started.add(controller);
		return controller.get();
	}

	/** Ends the screens, and with them the home's banner threads. */
	@After
	public void destroy() throws Exception {
		// Pending work is settled first so that no callback reaches a screen after it has been
		// destroyed.
		settle();
		for (ActivityController<HomeShopActivity> c : started) {
			// A test such as the push-message one destroys its own screen, and that controller is
			// skipped here.
			if (!c.get().isDestroyed()) {
				c.destroy();
			}
		}
	}

	private static int icon(HomeShopActivity activity, int tab) {
		// Index 1 of getCompoundDrawables is the top drawable (left, top, right, bottom), which
		// holds the tab's icon; the shadow reports the resource it was inflated from.
		return shadowOf(((TextView) activity.findViewById(tab)).getCompoundDrawables()[1]).getCreatedFromResId();
	}

	private static int page(HomeShopActivity activity) {
		return ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem();
	}

	private void signInStored(String phone) {
		signIn(phone);
		// Beyond the in-memory sign-in, this stores the phone as the remembered account and an int
		// flag of 1 under the phone itself, the same pair a successful login writes.
		PreferenceHelper.getInstance().getEditor().putString("phone_account", phone).putInt(phone, 1).commit();
	}

	private static void storeAds(String json) {
		// Writes the ad JSON under the preference key the welcome path reads; committing before
		// start means onCreate sees it.
		PreferenceHelper.getInstance().getEditor().putString("guang_gao", json).commit();
	}

	@Test
	public void launcherStartFillsMallServiceAndLogoOnceCached() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Checks that the manifest makes this activity the launcher entry, so a cold start lands
		// on it.
		assertEquals(HomeShopActivity.class.getName(), app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);

		start(null);
		waitFor(() -> AppState.urls != null && AppState.appLogo.length() != 0);
		assertEquals("020-5553500", AppState.contactInfo.get("phone"));
		assertEquals("1 Market Street", AppState.contactInfo.get("address"));
		assertEquals(server.baseUrl() + "/page/movie", AppState.urls.get("movie"));
		assertEquals(server.baseUrl() + "/pic/mall_logo.png", AppState.appLogo);

		// The service data is kept: a new main screen asks only for the logo again.
		AppState.contactInfo = null;
		AppState.appLogo = "";
		start(null);
		waitFor(() -> AppState.appLogo.length() != 0);
		assertNull(AppState.contactInfo);
	}

	@Test
	public void tabsSwitchPagesAndTheCartIconFollowsTheSignIn() {
		signInStored("13800000001");
		HomeShopActivity activity = start(null);
		assertEquals(R.drawable.shopping_cart_log3, icon(activity, R.id.shopping_cart_title));

		activity.findViewById(R.id.category_title).performClick();
		assertEquals(1, page(activity));
		assertEquals(R.drawable.category_log2, icon(activity, R.id.category_title));
		assertEquals(R.drawable.home_page_log, icon(activity, R.id.home_page_title));
		// -1 is the colour int for opaque white, the text colour of a tab that is not selected.
		assertEquals(-1, ((TextView) activity.findViewById(R.id.home_page_title)).getCurrentTextColor());

		activity.findViewById(R.id.shopping_cart_title).performClick();
		assertEquals(R.drawable.shopping_cart_log2, icon(activity, R.id.shopping_cart_title));
		ArrayList<View> cart = new ArrayList<View>();
		// Finds the cart page's "go shopping" button by its text, because it lives inside the
		// pager's fragment rather than in the activity layout.
		activity.findViewById(R.id.pager).findViewsWithText(cart, activity.getString(R.string.cart_go_shopping), View.FIND_VIEWS_WITH_TEXT);
		cart.get(0).performClick();
		assertEquals(0, page(activity));
		assertEquals(R.drawable.home_page_log2, icon(activity, R.id.home_page_title));

		// selectTab's index does not equal the pager index: tab 1 shows page 2 and tab 0 shows
		// page 1, as the assertions trace.
		activity.selectTab(1);
		assertEquals(2, page(activity));
		assertEquals(R.drawable.home_middle_column_log2, icon(activity, R.id.home_middle_column));
		activity.selectTab(0);
		assertEquals(1, page(activity));

		// Signed out while another screen was in front: the cart shows it on return.
		controller.pause().stop();
		// The user is cleared while the screen is stopped, so only the restart path can refresh
		// the cart icon.
		AppState.userInfo = null;
		controller.restart();
		assertEquals(R.drawable.shopping_cart_log, icon(activity, R.id.shopping_cart_title));

		activity.selectTab(2);
		// Tab 2 leaves for HomeActivity instead of turning a page, and finishes this screen.
		assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void welcomeAdShowsTheDoorWithItsLocalPictureAndLinkAndDraggingOpensIt() throws Exception {
		String picture = server.baseUrl() + "/pic/ad-local.png";
		String link = server.baseUrl() + "/page/ad";
		// One ad whose picture and link both point at the test server.
		storeAds("{\"code\":1000,\"result\":[{\"picture\":\"" + picture + "\",\"link\":\"" + link + "\"}]}");
		// A single byte saved in the image loader's disk cache under the picture URL makes the
		// picture count as already downloaded, which the door requires.
		MyApplication.getInstance().imageLoader.getDiskCache().save(picture, new ByteArrayInputStream(new byte[] { 1 }), null);
		HomeShopActivity activity = start("welcome");
		assertEquals(View.VISIBLE, activity.doorView.getVisibility());
		activity.findViewById(R.id.btn_hint).performClick();
		assertEquals(link, shadowOf(activity).getNextStartedActivity().getStringExtra("addressUrl"));

		// A quarter of the screen height is not enough: the door scrolls back to 0 and stays
		// visible; half the height opens it and hides it.
		drag(activity, activity.screenHeight / 4);
		assertEquals(0, activity.doorView.getScrollY());
		assertEquals(View.VISIBLE, activity.doorView.getVisibility());
		drag(activity, activity.screenHeight / 2);
		assertEquals(View.GONE, activity.doorView.getVisibility());
	}

	/** Pulls the door up by dy and lets it scroll to its end. */
	private static void drag(HomeShopActivity activity, int dy) {
		long t = SystemClock.uptimeMillis();
		// The finger starts 10 px above the bottom edge and moves up by dy, so a positive dy pulls
		// the door upward.
		int y = activity.screenHeight - 10;
		activity.doorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		activity.doorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y - dy, 0));
		activity.doorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y - dy, 0));
		// Two seconds of main-looper time let the door's scroll animation reach its end before the
		// assertions read it.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}

	@Test
	public void withoutLocalPictureOrStoredAdsTheDoorStaysShutAndHintOpensTheDropGold() {
		// This picture is not in the disk cache, so the door and its hint button stay hidden even
		// though an ad is stored.
		storeAds("{\"code\":1000,\"result\":[{\"picture\":\"" + server.baseUrl() + "/pic/ad-remote.png\",\"link\":\"\"}]}");
		HomeShopActivity activity = start("welcome");
		assertEquals(View.GONE, activity.doorView.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.btn_hint).getVisibility());

		// Nothing stored: no ad; the signed-in user is asked for a hint, which drops the gold.
		storeAds("");
		signInStored("13800000001");
		activity = start("welcome");
		assertEquals(View.GONE, activity.doorView.getVisibility());
		// The hint popup is shown asynchronously after the signed-in user's hints are fetched.
		waitFor(() -> popup() != null && popup().isShowing());
		// Pausing the screen dismisses the popup.
		controller.pause();
		assertFalse(popup().isShowing());

		// Each pass adds a fresh hint row for the user and opens a new screen, so both popup
		// buttons are checked to close it.
		for (int button : new int[] { R.id.btn_ikow, R.id.positiveButton }) {
			Map<String, Object> hint = new HashMap<>();
			hint.put("user", "13800000001");
			server.table("hints").add(hint);
			activity = start(null);
			waitFor(() -> popup() != null && popup().isShowing());
			popup().getContentView().findViewById(button).performClick();
			assertFalse(popup().isShowing());
		}
		// Only the last screen is read here, so this checks that the positiveButton press opened
		// the records list.
		assertEquals(IndianaRecordsListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	@SuppressWarnings("removal")
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		HomeShopActivity activity = start(null);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press is consumed and shows the exit toast without leaving.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("Press again to exit《Store》", ShadowToast.getTextOfLatestToast());
		Thread.sleep(2100); // the window is measured by the wall clock
		// After more than two seconds this press counts as a first press again, which the second
		// toast confirms.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(2, ShadowToast.shownToastCount());

		SecurityManager old = System.getSecurityManager();
		// Replaces the security manager so that System.exit throws instead of ending the test JVM;
		// the third press comes within two seconds of the second and is expected to exit.
		System.setSecurityManager(new SecurityManager() {
			// Permitting every other check is what allows the finally block to put the old manager
			// back.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit", e.getMessage());
		} finally {
			System.setSecurityManager(old);
		}
	}

	@Test
	public void pushMessagesReachTheReceiverWhileTheScreenLives() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent push = new Intent(HomeShopActivity.MESSAGE_RECEIVED_ACTION)
				.putExtra(HomeShopActivity.KEY_MESSAGE, "hello").putExtra(HomeShopActivity.KEY_EXTRAS, "{\"id\":1}");
		start(null);
		// While the screen lives, its MessageReceiver is the registered receiver for the push
		// action.
		assertTrue(shadowOf(app).getReceiversForIntent(push).get(0) instanceof HomeShopActivity.MessageReceiver);
		app.sendBroadcast(push);
		settle();
		// Destroying the screen unregisters the receiver, leaving no match for the same intent.
		controller.pause().stop().destroy();
		assertTrue(shadowOf(app).getReceiversForIntent(push).isEmpty());
	}

	@Test
	public void loginAndLocationRequestsFillTheState() {
		HomeShopActivity activity = start(null);
		// The wrong password ends in the login_wrong toast and leaves AppState.userInfo null.
		activity.requestLogin(true, "13800000002", "wrong");
		waitFor(() -> activity.getString(R.string.login_wrong).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(AppState.userInfo);

		activity.requestLogin(true, "13800000002", "secret2");
		// The cart icon switching to its signed-in drawable marks the end of the successful login,
		// after which the token is read.
		waitFor(() -> icon(activity, R.id.shopping_cart_title) == R.drawable.shopping_cart_log3);
		assertEquals("tok-bob", AppState.userInfo.get("token"));

		// The city lookup fills the longitude and latitude strings, and a non-empty longitude
		// marks its completion.
		activity.requestLocation("Guangzhou");
		waitFor(() -> AppState.longitude.length() != 0);
		assertEquals("113.264", AppState.longitude);
		assertEquals("23.129", AppState.latitude);
	}
}
