/*
 * Drives the mall home page of the main screen under Robolectric against the server that
 * ServerTest provides. open builds HomeShopActivity and takes the page at index 0 of its pager
 * adapter. The tests check the banner pager that turns every 2 s, the brand street shops, the
 * buy-early countdown, the hot market types, the goods list that pages on scroll and reloads on
 * pull, and the quick entry buttons. view, text and tap find views under the page, read them and
 * tap them, with tap returning the next started intent.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mx.store55535.R;
import com.mx.talbetia.sdk.qrcode.activity.BarCodeTestActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import config.AppConfig;
import config.AppState;
import data.DataMap;

public class HomeFragmentTest extends ServerTest {

	private ActivityController<HomeShopActivity> controller;
	private HomeShopActivity activity;
	private HomeFragment fragment;

	/** The mall home as the main screen's first page. */
	private void open() {
		controller = Robolectric.buildActivity(HomeShopActivity.class).setup();
		activity = controller.get();
		// getItem(0) of the main screen's pager adapter is taken as this page.
		fragment = (HomeFragment) ((HomeShopActivity.ShopPagerAdapter) pager().getAdapter()).getItem(0);
	}

	private ViewPager pager() {
		return activity.findViewById(R.id.pager);
	}

	@After
	public void close() {
		// A test that already destroyed the screen is not destroyed again.
		if (!activity.isDestroyed()) {
			settle();
			controller.destroy();
		}
	}

	private View view(int id) {
		View view = fragment.getView().findViewById(id);
		// Views not under the page's root view are looked up from the banner pager's grandparent.
		return view != null ? view : ((View) fragment.viewPager.getParent().getParent()).findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private Intent tap(int id) {
		view(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static int drawn(View view) {
		// The drawable resource id that the background was created from.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void bannerLoadsSwitchesAndOpensEvents() throws Exception {
		open();
		waitFor(() -> fragment.viewPager.getAdapter() != null);
		assertEquals(2, fragment.pagerAdapter.getCount());
		ViewGroup dots = (ViewGroup) view(R.id.viewGroup);
		assertEquals(2, dots.getChildCount());
		// every 2 s a page on, wrapping after the last
		waitFor(() -> fragment.viewPager.getCurrentItem() == 1);
		assertEquals(R.drawable.point_focused, drawn(dots.getChildAt(1)));
		assertEquals(R.drawable.point_unfocused, drawn(dots.getChildAt(0)));
		waitFor(() -> fragment.viewPager.getCurrentItem() == 0);
		assertEquals(R.drawable.point_focused, drawn(dots.getChildAt(0)));

		fragment.pagerAdapter.pageViews.get(0).performClick();
		Intent event = shadowOf(activity).getNextStartedActivity();
		assertEquals(MallEventActivity.class.getName(), event.getComponent().getClassName());
		// The first banner opens event e1; the recommended goods entry opens event e2.
		assertEquals("e1", event.getStringExtra("id"));
		assertEquals("e2", tap(R.id.recommended_goods).getStringExtra("id"));

		// Destroying the screen ends each BannerSwitchThread; each is joined for up to 5 s.
		controller.destroy();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof BannerSwitchThread) {
				t.join(5000);
				assertFalse(t.isAlive());
			}
		}
	}

	@Test
	public void noBannersGiveTheDefaultPicture() {
		server.table("banners").clear();
		open();
		waitFor(() -> fragment.viewPager.getAdapter() != null);
		assertEquals(1, fragment.pagerAdapter.getCount());
		assertEquals(1, ((ViewGroup) view(R.id.viewGroup)).getChildCount());
		View page = fragment.pagerAdapter.pageViews.get(0);
		// With no banners the one page shows default_pic, tapping it starts nothing, and
		// recommended goods opens AboutOurActivity.
		assertEquals(R.drawable.default_pic, drawn(page));
		page.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(AboutOurActivity.class.getName(),
				tap(R.id.recommended_goods).getComponent().getClassName());
	}

	@Test
	public void brandStreetOpensTheSevenShops() {
		open();
		waitFor(() -> fragment.shopList != null);
		assertEquals("Book Corner", text(R.id.brand_street_name2));
		assertEquals("Shoe Box", text(R.id.brand_street_name3));
		int[] ids = { R.id.brand_street_log1, R.id.brand_street_log_title2, R.id.brand_street_log_title3,
				R.id.brand_street_log4, R.id.brand_street_log5, R.id.brand_street_log6, R.id.brand_street_log7 };
		for (int i = 0; i < 7; i++) {
			Intent store = tap(ids[i]);
			assertEquals(HomeStoreActivity.class.getName(), store.getComponent().getClassName());
			assertEquals(server.table("shops").get(i).get("name"), store.getStringExtra("store_name"));
			// The shops open in table order, setting storeId s1 to s7.
			assertEquals("s" + (i + 1), AppConfig.storeId);
		}
		// The brand street title moves the pager to page 2, the hot market title to page 1.
		view(R.id.brand_street_title2).performClick();
		assertEquals(2, pager().getCurrentItem());
		view(R.id.hot_market_title).performClick();
		assertEquals(1, pager().getCurrentItem());
	}

	@Test
	public void buyEarlyCountsDown() {
		// The start is in seconds: 90090 s is 1 day, 1 hour, 1 minute and 30 s. After 120 s, 89970
		// s is 1 day, 0 hours and 59 minutes.
		server.table("buyearly").get(0).put("start", System.currentTimeMillis() / 1000 + 90090.0);
		open();
		waitFor(() -> text(R.id.start_early_day).length() > 0);
		assertEquals("Sneakers, two colours", text(R.id.start_early_describe));
		assertEquals("¥99.00", text(R.id.start_early_original_price));
		assertEquals("¥59.00", text(R.id.start_early_discount_price));
		assertEquals("1 1 1", text(R.id.start_early_day) + " " + text(R.id.start_early_hour) + " "
				+ text(R.id.start_early_minute));
		ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
		assertEquals("0 59", text(R.id.start_early_hour) + " " + text(R.id.start_early_minute));
		assertEquals(StartSnapUpActivity.class.getName(),
				tap(R.id.start_early_listening_lay).getComponent().getClassName());
	}

	@Test
	public void hotMarketCutsTextsAndOpensTypes() {
		open();
		// The types arrive when mallTypeList is set.
		waitFor(() -> fragment.mallTypeList != null);
		// names to 4, descriptions to 6 characters; shorter ones stay
		assertEquals("Fres Picked", text(R.id.hot_market_lay_child_name1) + " "
				+ text(R.id.hot_market_lay_child_describe1));
		assertEquals("Tea Leaves", text(R.id.hot_market_lay_child_name2) + " "
				+ text(R.id.hot_market_lay_child_describe2));
		int[] ids = { R.id.hot_market_lay_child1, R.id.hot_market_lay_child2, R.id.hot_market_lay_child3,
				R.id.hot_market_lay_child4, R.id.hot_market_lay_child5 };
		for (int i = 0; i < 5; i++) {
			// The five types open the product list with ids t1 to t5 in order.
			Intent type = tap(ids[i]);
			assertEquals(ProductListActivity.class.getName(), type.getComponent().getClassName());
			assertEquals("t" + (i + 1), type.getStringExtra("id"));
		}
	}

	@Test
	public void goodsPageOnScrollAndReloadOnPull() {
		// the mall's goods here: the five of the brand-street shops
		server.table("goods").removeIf(g -> !String.valueOf(g.get("id")).startsWith("g"));
		open();
		waitFor(() -> fragment.listAdapter != null);
		assertEquals(4, fragment.listAdapter.getCount());
		assertEquals(View.GONE, fragment.noGoods.getVisibility());
		// the discount price, or the price when the discount is 0.00
		assertEquals("Green tea ¥25.00", row(0));
		assertEquals("Oolong tea ¥45.00", row(1));
		fragment.listAdapter.getView(0, null, fragment.goodsList).performClick();
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName() + " g1", details.getComponent().getClassName() + " " + details.getStringExtra("gid"));

		// the end in view asks page 2 (one more), then page 3 (none: the end)
		fragment.goodsList.setSelection(fragment.goodsList.getCount() - 1);
		waitFor(() -> {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			return fragment.noGoods.getVisibility() == View.VISIBLE;
		});
		assertEquals(5, AppState.goodsSortList.size());
		assertEquals(3, fragment.goodsPage);

		// Removing a goods and renaming a shop lets the reload be seen.
		server.table("goods").remove(4);
		server.find("shops", "uid", "s2").put("name", "Book Nook");
		// with a position, the nearest shop's goods come first
		activity.requestLocation("Guangzhou");
		// The position has arrived once latitude is no longer empty.
		waitFor(() -> !"".equals(AppState.latitude));
		fragment.goodsList.setSelection(0);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// Action 0 is ACTION_DOWN; the move and up at y 300 make the pull.
		pull(0, 10);
		pull(MotionEvent.ACTION_MOVE, 300);
		pull(MotionEvent.ACTION_UP, 300);
		waitFor(() -> "Book Nook".equals(text(R.id.brand_street_name2))
				&& fragment.noGoods.getVisibility() == View.GONE);
		// The reload starts again from the first page: four goods, the nearest shop's first.
		assertEquals(4, AppState.goodsSortList.size());
		assertEquals(4, fragment.listAdapter.getCount());
		assertEquals("Sneakers ¥79.00", row(0));
	}

	private String row(int i) {
		View row = fragment.listAdapter.getView(i, null, fragment.goodsList);
		return ((TextView) row.findViewById(R.id.goods_item_name)).getText() + " "
				+ ((TextView) row.findViewById(R.id.goods_item_price)).getText();
	}

	private void pull(int action, float y) {
		// Every pull event uses event time 0 at x 50.
		fragment.pullToRefreshView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, y, 0));
	}

	@Test
	public void quickEntriesOpenTheirScreens() {
		open();
		assertEquals(MallEventListActivity.class.getName(), tap(R.id.quick_event).getComponent().getClassName());
		assertEquals(NewsActivity.class.getName(), tap(R.id.quick_food).getComponent().getClassName());
		assertEquals("shop_message", tap(R.id.quick_message_ima).getStringExtra("FROM_LAY"));
		Intent qr = tap(R.id.quick_qrcode_button);
		assertEquals(BarCodeTestActivity.class.getName(), qr.getComponent().getClassName());
		// The QR screen gets the merchant id as uid and "Store" as app_name.
		assertEquals(AppConfig.merchantId + " Store", qr.getStringExtra("uid") + " " + qr.getStringExtra("app_name"));
		assertEquals(BrandStreetActivity.class.getName(), tap(R.id.quick_brand).getComponent().getClassName());
		// Search by text passes from A, search by voice passes from B.
		assertEquals("A", tap(R.id.home_shops_search_edit).getStringExtra("from"));
		assertEquals("B", tap(R.id.home_shops_voice_search).getStringExtra("from"));

		// orders and collection need a signed-in user
		assertEquals(LoginActivity.class.getName(), tap(R.id.quick_order).getComponent().getClassName());
		assertEquals(LoginActivity.class.getName(), tap(R.id.quick_collection).getComponent().getClassName());
		signIn("13800000001");
		// Signed in, orders open with from home_alllist and collection opens the integral list.
		assertEquals("home_alllist", tap(R.id.quick_order).getStringExtra("from"));
		assertEquals(GameIntegralListActivity.class.getName(),
				tap(R.id.quick_collection).getComponent().getClassName());

		// The contact info is set directly, so the service dialog shows the phone, a line break
		// and the address.
		AppState.contactInfo = new DataMap<String, String>();
		AppState.contactInfo.put("phone", "020-5553500");
		AppState.contactInfo.put("address", "1 Market Street");
		view(R.id.quick_kefu).performClick();
		assertEquals("020-5553500\n1 Market Street",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
