/*
 * Checks the personal-centre fragment shown on the main screen's centre tab, for a guest and for
 * signed-in users from the test server. show builds HomeShopActivity, takes the fragment from the
 * pager adapter, switches to its tab and settles the requests, and close settles again before
 * destroying. click returns the next started intent or null, so assertOpens and the null checks
 * tell whether a row opened a screen or only showed a toast. Some tests edit server rows or
 * ApiConfig.url before show, so the first loads see those values.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mx.store55535.R;
import com.mx.talbetia.lord.common.util.PreferenceHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import api.ApiConfig;
import config.AppState;
import data.DataMap;

public class MyCenterFragmentTest extends ServerTest {

	private ActivityController<HomeShopActivity> controller;
	private HomeShopActivity activity;
	private MyCenterFragment fragment;

	/** The main screen, its requests answered, on the centre's tab. */
	private void show() {
		// A plain start with no "from" extra, so no welcome ad runs.
		controller = Robolectric.buildActivity(HomeShopActivity.class).setup();
		activity = controller.get();
		// Item 4 of the shop pager adapter is the centre fragment.
		fragment = (MyCenterFragment) ((HomeShopActivity.ShopPagerAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter()).getItem(4);
		activity.findViewById(R.id.myCenter_title).performClick();
		// Settling after the tab click lets the centre's requests answer before any assertion.
		settle();
	}

	@After
	public void close() {
		// Requests still in flight are settled before destroy so that none reaches a destroyed
		// screen.
		settle();
		controller.destroy();
	}

	private void signInAs(String phone) {
		signIn(phone);
		// Only the remembered account is stored, unlike the shop test, which also writes the
		// per-phone flag.
		PreferenceHelper.getInstance().getEditor().putString("phone_account", phone).commit();
	}

	private String text(int id) {
		return ((TextView) fragment.rootView.findViewById(id)).getText().toString();
	}

	private Intent click(int id) {
		fragment.rootView.findViewById(id).performClick();
		// Returns null when the click opened nothing, for example when it only showed a toast.
		return shadowOf(activity).getNextStartedActivity();
	}

	private void assertOpens(int id, Class<?> screen, String from) {
		Intent intent = click(id);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// A null expected value asserts that the intent carries no "from" extra.
		assertEquals(from, intent.getStringExtra("from"));
	}

	private void assertGuest() {
		assertEquals("Log in", text(R.id.mycenter_editor_btn));
		assertEquals("Tourists", text(R.id.mall_myaccount_num));
		assertEquals(R.drawable.head, shadowOf(fragment.headImage.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, fragment.goldLayout.getVisibility());
		// All five order-state counters read "0" for a guest.
		for (int id : new int[] { R.id.mycenter_state_nopay_num, R.id.mycenter_state_nodelivery_num,
				R.id.mycenter_state_nogoods_num, R.id.mycenter_state_noevaluation_num, R.id.mycenter_state_norefund_num }) {
			assertEquals("0", text(id));
		}
	}

	@Test
	public void guestSeesTheLoginStateAndEveryAccountRowAsksToLogIn() {
		show();
		assertGuest();
		assertEquals(View.INVISIBLE, fragment.qmjfText.getVisibility());
		// Rows behind the login differ in the "from" they pass: the head image, orders and store
		// pass "home", and the rest pass none.
		assertOpens(R.id.mycenter_editor_btn, LoginActivity.class, null);
		assertOpens(R.id.mall_mycenter_head_image, LoginActivity.class, "home");
		assertOpens(R.id.mall_myorder, LoginActivity.class, "home");
		assertOpens(R.id.mall_mystore, LoginActivity.class, "home");
		assertOpens(R.id.mall_myaddress, LoginActivity.class, null);
		assertOpens(R.id.recharge_record, LoginActivity.class, null);
		assertOpens(R.id.my_indiana_records, LoginActivity.class, null);
		// the order rows have no counts yet: the toast
		assertNull(click(R.id.mycenter_state_nopay));
		assertEquals("No orders here yet", ShadowToast.getTextOfLatestToast());
		// open to everyone
		assertOpens(R.id.mall_mymessage_box, MessageBoxActivity.class, null);
		assertOpens(R.id.mall_myafter_service, AfterServiceActivity.class, null);
		assertOpens(R.id.mall_myabout_our, AboutOurActivity.class, null);
		assertOpens(R.id.mall_universal_service, UniversalServiceListActivtiy.class, null);
		// hot news and movie only with their pages
		AppState.urls = null;
		// With no page URLs loaded, hot news opens nothing.
		assertNull(click(R.id.mall_mythefood));
		AppState.urls = new DataMap<String, String>();
		AppState.urls.put("news", "http://127.0.0.1/news");
		AppState.urls.put("movie", "http://127.0.0.1/movie");
		assertEquals("http://127.0.0.1/news", click(R.id.mall_mythefood).getStringExtra("addressUrl"));
		assertEquals("http://127.0.0.1/movie", click(R.id.mall_mylatest_movie).getStringExtra("addressUrl"));
	}

	@Test
	public void signedInUserSeesCountsPointsAndBalanceAndRowsOpenTheirScreens() {
		// Changing the first order to "shipped" shifts one order between the state counts that the
		// assertions below read.
		server.table("orders").get(0).put("state", "shipped");
		signInAs("13800000001");
		show();
		assertEquals("Settings", text(R.id.mycenter_editor_btn));
		assertEquals("13800000001", text(R.id.mall_myaccount_num));
		// the avatar is loading from "logo"
		assertEquals(R.drawable.default_pic, shadowOf(fragment.headImage.getDrawable()).getCreatedFromResId());
		assertEquals("1", text(R.id.mycenter_state_nopay_num));
		assertEquals("1", text(R.id.mycenter_state_nodelivery_num));
		assertEquals("2", text(R.id.mycenter_state_nogoods_num));
		assertEquals("0", text(R.id.mycenter_state_noevaluation_num));
		// The points text is the integral_sum label followed by the number.
		assertEquals(fragment.getString(R.string.integral_sum) + "320", text(R.id.my_qmjf));
		assertEquals("200.00", text(R.id.the_gold));
		assertEquals(View.VISIBLE, fragment.goldLayout.getVisibility());
		assertEquals(View.VISIBLE, fragment.gotoRechargeText.getVisibility());

		// Each state row passes its own "from" and status, for example status "1" for unpaid and
		// "2" for awaiting delivery.
		Intent intent = click(R.id.mycenter_state_nopay);
		assertEquals("home_unpay", intent.getStringExtra("from"));
		assertEquals("1", intent.getStringExtra("status"));
		assertEquals("2", click(R.id.mycenter_state_nodelivery).getStringExtra("status"));
		assertEquals("home_road", click(R.id.mycenter_state_nogoods).getStringExtra("from"));
		// The refund row has no orders, so it shows the toast and opens nothing.
		assertNull(click(R.id.mycenter_state_norefund));
		assertEquals("No orders here yet", ShadowToast.getTextOfLatestToast());
		assertOpens(R.id.mall_myorder, MyOrderActivity.class, "home_alllist");
		assertOpens(R.id.mall_myproduct, MyCollectionActivity.class, "GoodsCollection");
		assertOpens(R.id.mall_myaddress, AddressActivity.class, null);
		// The recharge link opens with pay_type "0".
		assertEquals("0", click(R.id.goto_recharge).getStringExtra("pay_type"));
		assertOpens(R.id.recharge_record, IRechargeRecordListActivity.class, null);
		assertOpens(R.id.my_indiana_records, IndianaRecordsListActivity.class, null);
	}

	@Test
	public void payTypeOneHidesRechargeAndNoCidSendsNoPointsRequest() {
		// For this user the balance reads 2.00 and the recharge link and the points text stay
		// invisible.
		signInAs("13800000002");
		show();
		assertEquals("2.00", text(R.id.the_gold));
		assertEquals(View.INVISIBLE, fragment.gotoRechargeText.getVisibility());
		assertEquals(View.INVISIBLE, fragment.qmjfText.getVisibility());
		assertEquals("0", text(R.id.mycenter_state_nopay_num));
		assertEquals("1", text(R.id.mycenter_state_nodelivery_num));
	}

	@Test
	public void avatarDialogOpensTheCameraOrThePhotoPicker() {
		signInAs("13800000001");
		show();
		String[] types = { "Camera", "Photo" };
		int[] buttons = { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE };
		// The negative button picks the camera and the positive one the photo picker, and both
		// open the crop screen with the matching "type".
		for (int i = 0; i < 2; i++) {
			fragment.headImage.performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(buttons[i]).performClick();
			// The dialog's click handler is posted, so the main looper is idled before the started
			// intent is read.
			ShadowLooper.idleMainLooper();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(ShearPicturesActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(types[i], intent.getStringExtra("type"));
		}
	}

	@Test
	public void logoutFromThePopupShowsTheGuestState() {
		signInAs("13800000001");
		show();
		// For a signed-in user the editor button opens a popup rather than a screen, and the
		// logout entry is in it.
		click(R.id.mycenter_editor_btn);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.avatar_logout).performClick();
		waitFor(() -> "Tourists".equals(text(R.id.mall_myaccount_num)));
		assertNull(AppState.userInfo);
		// Logging out clears the cached order counts as well as the user.
		assertNull(fragment.orderStatus);
		assertGuest();
		assertEquals(View.INVISIBLE, fragment.qmjfText.getVisibility());
		// signed in again, message 0 loads the order counts again
		signInAs("13800000001");
		// Message 0 on the fragment's private handler is the path that reloads the order counts.
		ReflectionHelpers.<Handler>getField(fragment, "handler").sendEmptyMessage(0);
		waitFor(() -> "2".equals(text(R.id.mycenter_state_nopay_num)));
	}

	@Test
	public void failedRequestsToastAndAResumeRetriesTheOrderCounts() {
		signInAs("13800000001");
		ApiConfig.url = "http://127.0.0.1:1/api";
		show();
		// two from the centre's points (its start and resume), one each from the home's and the middle column's goods
		assertEquals(4, ShadowToast.shownToastCount());
		assertEquals("Request failed", ShadowToast.getTextOfLatestToast());
		// With every request failing, the fragment is not marked as loaded and no order counts are
		// kept.
		assertEquals(false, fragment.loaded);
		assertNull(fragment.orderStatus);
		ApiConfig.url = server.url();
		// Resuming the screen retries the loads, now against the working server.
		controller.pause().resume();
		waitFor(() -> text(R.id.the_gold).length() > 0);
		assertEquals("2", text(R.id.mycenter_state_nopay_num));
		assertEquals(View.VISIBLE, fragment.qmjfText.getVisibility());
	}
}
