/*
 * Opens the store home screen for store "101" on the test server and checks its StoreHomeFragment:
 * the header, the event picture, the weekly picks, the categories, the paged goods list, following
 * the store and pull-to-refresh. open builds the activity, reads the fragment from its private
 * field and waits until every block has loaded, so each test begins with a filled page. started
 * pops the next launched intent and checks its target class, which lets each click be matched with
 * the screen it opened. AppState.goodsList is shared between fragments, and the last test relies
 * on that.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.mx.store55535.R;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import api.ApiConfig;
import config.AppConfig;
import config.AppState;

public class HomeStoreActivityTest extends ServerTest {

	HomeStoreActivity activity;
	StoreHomeFragment store;

	void open() {
		// The store id is read from AppConfig, and it has to be set before the activity is built.
		AppConfig.storeId = "101";
		Intent intent = new Intent().putExtra("store_name", "Green Grocer");
		activity = Robolectric.buildActivity(HomeStoreActivity.class, intent).setup().get();
		// The fragment sits in a private field of the activity, so it is read by reflection.
		store = ReflectionHelpers.getField(activity, "storeHomeFragment");
		// Each of these fields is set by a different request, so the test waits for all of them,
		// with the business-hours text as the last one.
		waitFor(() -> store.headerInfo != null && store.weekList != null && store.categoryList != null
				&& store.goodsAdapter != null && store.businessText.length() > 0);
	}

	Intent started(Class<?> screen) {
		// getNextStartedActivity removes the intent it returns, so each call checks a different
		// launch.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void tabsAndActions() {
		open();
		ViewPager pager = activity.findViewById(R.id.store_pager);
		activity.findViewById(R.id.store_title3).performClick();
		assertEquals(2, pager.getCurrentItem());
		// The selected tab's text colour as a signed ARGB int.
		assertEquals(-10037794, ((TextView) activity.findViewById(R.id.store_title3)).getCurrentTextColor());
		activity.findViewById(R.id.store_message_allbaby).performClick();
		assertEquals(1, pager.getCurrentItem());
		activity.findViewById(R.id.store_message_new).performClick();
		// The three message-bar items open their lists with distinct FROM_LAY values, and those
		// values tell each target which content to load.
		assertEquals("store_new_product", started(ProductListActivity.class).getStringExtra("FROM_LAY"));
		activity.findViewById(R.id.store_message_discount).performClick();
		assertEquals("store_discount_product", started(ProductListActivity.class).getStringExtra("FROM_LAY"));
		activity.findViewById(R.id.store_message_broadcast).performClick();
		assertEquals("store_message", started(MessageBoxActivity.class).getStringExtra("FROM_LAY"));
		pager.setCurrentItem(0);
		// The pager is reset to 0 first so that the move to page 1 comes from the header link.
		activity.findViewById(R.id.storehome_header_allbaby_lay).performClick();
		assertEquals(1, pager.getCurrentItem());
		activity.findViewById(R.id.store_new_return).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void headerShowsStoreInfoAndBusiness() {
		open();
		assertEquals("Green Grocer", store.headerName.getText().toString());
		assertEquals("1", store.headerFans.getText().toString());
		assertEquals("4", store.allBabyText.getText().toString());
		assertEquals("2", store.newText.getText().toString());
		assertEquals("1", store.discountText.getText().toString());
		assertEquals("Follow", store.collectionText.getText().toString());
		assertEquals("Open now, 00:00-24:00", store.businessText.getText().toString());
	}

	@Test
	public void eventPictureShowsAfterTheDelayAndOpensTheEvent() {
		open();
		waitFor(() -> store.eventInfo != null);
		assertEquals(View.GONE, store.eventPicImage.getVisibility());
		// The event picture stays gone until one second of main-looper time has passed, and only
		// then becomes visible.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, store.eventPicImage.getVisibility());
		store.eventPicImage.performClick();
		Intent intent = started(MallEventActivity.class);
		assertEquals("e1", intent.getStringExtra("id"));
		assertEquals("homeStore", intent.getStringExtra("from"));
	}

	@Test
	public void weeklyPicksFallBackToThePriceAndCategoriesOpenTheirList() {
		open();
		assertEquals("¥9.90", store.goodsPrice1.getText().toString());
		assertEquals("¥8.00", store.goodsPrice2.getText().toString());
		// Only two weekly picks are served, so the third slot is hidden.
		assertEquals(View.GONE, store.recommendGoodsLayout3.getVisibility());
		store.recommendGoodsLayout2.performClick();
		assertEquals("2", started(GoodsDetailsActivity.class).getStringExtra("gid"));
		// One gallery child per category, and the second opens the product list for category id
		// "12".
		assertEquals(2, store.categoryGallery.getChildCount());
		store.categoryGallery.getChildAt(1).performClick();
		assertEquals("12", started(ProductListActivity.class).getStringExtra("id"));
	}

	@Test
	public void goodsPageUntilTheEndAndOpenDetails() {
		open();
		// The first page holds 3 goods.
		assertEquals(3, store.goodsAdapter.getCount());
		AbsListView.OnScrollListener scroll = shadowOf(store.goodsListView).getOnScrollListener();
		for (int pages = 0; pages < 3; pages++) {
			// First visible 0, 6 visible and 6 in total means the last row is on screen; the idle
			// state that follows triggers the next page request.
			scroll.onScroll(store.goodsListView, 0, 6, 6);
			scroll.onScrollStateChanged(store.goodsListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			waitFor(() -> !store.goodsRequested);
		}
		// Three rounds added only one item, so the rounds after the end add nothing, and the end
		// is shown by goodsHasItems false and the no-goods text.
		assertEquals(4, store.goodsAdapter.getCount());
		assertFalse(store.goodsHasItems);
		assertEquals(View.VISIBLE, store.noGoodsText.getVisibility());
		store.goodsAdapter.getView(3, null, store.goodsListView).performClick();
		assertEquals("4", started(GoodsDetailsActivity.class).getStringExtra("gid"));
	}

	@Test
	public void collectTogglesAndNeedsSignIn() {
		open();
		// Without a signed-in user, following sends the user to login and tags it with this
		// screen's name.
		store.collectionText.performClick();
		assertEquals("HomeStoreActivity", started(LoginActivity.class).getStringExtra("from"));
		signIn("13800000001");
		store.collectionText.performClick();
		waitFor(() -> store.collectionText.getText().toString().equals("Collected"));
		// Following raises the fan count from 1 to 2, and unfollowing brings it back to 1.
		assertEquals("2", store.headerFans.getText().toString());
		store.collectionText.performClick();
		waitFor(() -> store.collectionText.getText().toString().equals("Follow"));
		assertEquals("1", store.headerFans.getText().toString());
	}

	@Test
	public void pullToRefreshReloadsTheLoadedBlocks() {
		open();
		// The server data is changed after the first load, so the refreshed header and the
		// category count prove that the blocks were reloaded.
		server.find("shops", "uid", "101").put("name", "Fresh Grocer");
		server.table("categories").remove(0);
		// A press at y 0 followed by moves to 300 and 320 pulls the header down far enough to
		// trigger a refresh before the finger is lifted.
		float[] ys = { 0, 300, 320, 320 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			store.refreshView.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i], 10, ys[i], 0));
		}
		// A top padding of 0 means the pull header has retracted after the refresh.
		waitFor(() -> store.headerName.getText().toString().equals("Fresh Grocer") && store.categoryList.size() == 1
				&& store.refreshView.getPaddingTop() == 0);
		// Refreshing reloads the first goods page of 3 into the shared list.
		assertEquals(3, AppState.goodsList.size());
	}

	@Test
	public void goodsLoadedAfterAFailedFirstLoadShow() {
		// Port 1 on localhost refuses the connection, so every request of this first screen fails.
		ApiConfig.url = "http://127.0.0.1:1/api";
		AppConfig.storeId = "101";
		HomeStoreActivity first = Robolectric.buildActivity(HomeStoreActivity.class).setup().get();
		StoreHomeFragment failed = ReflectionHelpers.getField(first, "storeHomeFragment");
		// Even after a failed load the adapter is created, with no goods in it.
		waitFor(() -> failed.goodsAdapter != null);
		ApiConfig.url = server.url();
		// the store opened again fills the shared goods list; back on the first page, a pull reloads them there
		open();
		NewPullToRefreshView.RefreshListener pull = ReflectionHelpers.getField(failed.refreshView, "refreshListener");
		pull.onRefresh(failed.refreshView);
		waitFor(() -> !failed.goodsRequested);
		assertEquals(3, failed.goodsAdapter.getCount());
	}
}
