/*
 * Drives the goods details screen under Robolectric against the server that ServerTest provides.
 * Each test opens the screen for a goods id, then taps views and checks the filled-in texts,
 * toasts, dialogs, server rows and the next started activity. open, started and click carry out
 * the opening, the check of the next screen and the tap. started takes the intent off the queue of
 * started activities, so two calls in a row check two different starts.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mx.store55535.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import config.AppConfig;

public class GoodsDetailsActivityTest extends ServerTest {

	GoodsDetailsActivity activity;

	/**
	 * Each call builds a new activity and replaces the field, so one test can open several goods
	 * in turn.
	 */
	void open(String gid, String pid) {
		Intent intent = new Intent().putExtra("gid", gid).putExtra("pid", pid);
		activity = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
		// BUSINESS then SHOPINMALL answer after GINFO: the mall's store shows the in-mall row, the other is closed.
		waitFor(() -> activity.shopInMallLayout.getVisibility() == View.VISIBLE || activity.closed);
	}

	Intent started(Class<?> screen) {
		// The intent is taken off the queue; if nothing was started it is null and the next line
		// throws.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	void click(int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void goodsInfoFillsThePage() {
		open("1", "");
		assertEquals("Apples", activity.goodsNameView.getText().toString());
		assertEquals("¥12.50", activity.priceView.getText().toString());
		assertEquals("10", activity.sendIntegralView.getText().toString());
		assertEquals("¥15.00", activity.originalPriceView.getText().toString());
		assertEquals("Green Grocer", activity.storeNameView.getText().toString());
		assertEquals("7 days", activity.warrantyDateView.getText().toString());
		// Two pictures give two pager pages and two indicator views in viewGroup.
		assertEquals(2, activity.adapter.getCount());
		assertEquals(2, ((LinearLayout) activity.findViewById(R.id.viewGroup)).getChildCount());
		assertEquals(View.GONE, activity.soldLabelsView.getVisibility());
		assertEquals(server.baseUrl() + "/goods/detail/id/1",
				shadowOf((WebView) activity.findViewById(R.id.gd_webView)).getLastLoadedUrl());
		click(R.id.graphic_details);
		assertEquals("101", started(HtmlGraphicDetailsActivity.class).getStringExtra("uid"));
		activity.adapter.pageViews.get(0).performClick();
		assertEquals("1", started(HtmlGraphicDetailsActivity.class).getStringExtra("id"));
		// The pager's listener is read from its private field by reflection, so the test can feed
		// scroll events directly.
		ViewPager.OnPageChangeListener swipe = ReflectionHelpers.getField(activity.viewPager, "mOnPageChangeListener");
		swipe.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
		// A drag that scrolls onto position 1 opens the graphic details once.
		swipe.onPageScrolled(1, 0.1f, 10);
		started(HtmlGraphicDetailsActivity.class);
		// the same drag goes on: the details are open already
		swipe.onPageScrolled(1, 0.2f, 20);
		assertNull(shadowOf(activity).getNextStartedActivity());
		click(R.id.right_share_btn);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		click(R.id.store_name);
		Intent store = started(HomeStoreActivity.class);
		assertEquals("Green Grocer", store.getStringExtra("store_name"));
		// Tapping the store name also sets AppConfig.storeId and finishes this screen.
		assertEquals("101", AppConfig.storeId);
		assertTrue(activity.isFinishing());
	}

	String toastAfterClick(int id) {
		click(id);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void addToCartChecksRunInOrder() {
		// Each goods id fails a different check, from the first to the last: not started, store
		// closed, no price, no stock, then a guest.
		open("4", "");
		assertEquals(View.VISIBLE, activity.startEarlyLayout.getVisibility());
		assertTrue(toastAfterClick(R.id.addto_cart).startsWith("Not started yet"));
		open("5", "");
		assertEquals("The store is closed now", toastAfterClick(R.id.addto_cart));
		open("3", "");
		assertEquals("Not priced, can't go to the cart", toastAfterClick(R.id.addto_cart));
		// Promotion p22 has no stock; the last test shows its amount as 0.
		open("2", "p22");
		assertEquals("Not enough stock", toastAfterClick(R.id.addto_cart));
		open("1", "");
		click(R.id.addto_cart);
		assertEquals("GoodsDetails", started(LoginActivity.class).getStringExtra("from"));
		signIn("13800000001");
		click(R.id.addto_cart);
		waitFor(() -> "Added to the cart".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> row = server.find("cart", "gid", "1");
		assertEquals("13800000001", row.get("phone"));
		// The server row holds the count as a Double.
		assertEquals(1.0, row.get("count"));
	}

	@Test
	public void collectAndBuyNeedSignIn() {
		open("1", "");
		click(R.id.collection);
		started(LoginActivity.class);
		click(R.id.buy);
		started(LoginActivity.class);
		signIn("13800000001");
		click(R.id.collection);
		waitFor(() -> "Collected".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> favourite = server.find("favourites", "oid", "1");
		assertEquals("13800000001", favourite.get("phone"));
		assertEquals("1", favourite.get("type"));
		click(R.id.buy);
		Intent order = started(MyCheckOrderActivity.class);
		assertEquals("GoodsDetails", order.getStringExtra("from"));
		assertEquals("1", order.getStringExtra("id"));
		assertEquals("101", order.getStringExtra("uid"));
		assertTrue(activity.isFinishing());
		// a tap before the goods info has come (here it never comes) collects nothing
		activity = Robolectric.buildActivity(GoodsDetailsActivity.class, new Intent().putExtra("gid", "99")).setup().get();
		waitFor(() -> activity.getString(R.string.toast_reminder_colourful10).equals(ShadowToast.getTextOfLatestToast()));
		click(R.id.collection);
		// The count stays at two, so the tap added no row.
		assertEquals(2, server.table("favourites").size());
	}

	@Test
	public void serviceShowsTheStoreContactAndDials() {
		open("1", "");
		click(R.id.kefu);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("020-1010101\n2 Market Street", shadowOf(dialog).getMessage().toString());
		// The button's work reaches the dial intent only after the main looper is idled.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:020-1010101", dial.getDataString());
	}

	@Test
	public void choosingAnAttributeSetsPromotionPriceAndStock() {
		open("2", "p21");
		assertEquals("1 kg", activity.shopAttributesView.getText().toString());
		click(R.id.shop_attributes);
		// The attributes list opens in a popup window, found as the application's latest one.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		LinearLayout list = (LinearLayout) popup.getContentView();
		assertEquals(2, list.getChildCount());
		// Choosing the second attribute sends a request, so the test waits until promotionId
		// becomes p22.
		list.getChildAt(1).performClick();
		waitFor(() -> "p22".equals(activity.promotionId));
		assertEquals("¥15.00", activity.priceView.getText().toString());
		// p22 has no stock, so the amount reads 0 and the sold labels show.
		assertEquals("0", activity.amountView.getText().toString());
		assertEquals("2 kg", activity.shopAttributesView.getText().toString());
		assertEquals(View.VISIBLE, activity.soldLabelsView.getVisibility());
		click(R.id.left_return_btn);
		assertTrue(activity.isFinishing());
	}
}
