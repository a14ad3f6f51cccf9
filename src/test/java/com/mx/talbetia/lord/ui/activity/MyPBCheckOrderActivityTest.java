/*
 * Drives the confirm-order screen for the panic-buy item "p1" against the test server, in its two
 * modes. With "from" set to "PBCOrder" it shows goods, count and payment, and the tests change the
 * count, pick gold or Alipay and submit; with any other "from" it shows the user's address and
 * submits that address for an existing order. start signs in and waits for the goods description,
 * so every test begins with the screen filled. Results are read back from the server's orders,
 * users and panic tables.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mx.store55535.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import config.AppState;

public class MyPBCheckOrderActivityTest extends ServerTest {

	private MyPBCheckOrderActivity activity;

	private void start(String phone, String from) {
		// The user is signed in before the activity is built so that its first requests carry that
		// user.
		signIn(phone);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPBCheckOrderActivity.class);
		intent.putExtra("from", from);
		intent.putExtra("bid", "p1");
		activity = Robolectric.buildActivity(MyPBCheckOrderActivity.class, intent).setup().get();
		// The description is the last field filled by the goods request, so a non-empty value
		// means the screen is ready.
		waitFor(() -> text(R.id.goods_describe).length() > 0);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// The dialog button's handler may post its work, so the main looper is idled before the
		// result is checked.
		ShadowLooper.idleMainLooper();
	}

	private void waitForToast(int id) {
		String expected = activity.getString(id);
		waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	private Map<String, Object> order() {
		// Returns the server's order row for "p1", or null while none has been placed.
		return server.find("orders", "bid", "p1");
	}

	@Test
	public void orderModeFillsTheGoodsAndKeepsTheCountInBounds() {
		start("13800000001", "PBCOrder");
		assertEquals("A three-litre rice cooker", text(R.id.goods_describe));
		assertEquals("¥1", text(R.id.goods_price));
		assertEquals("10", text(R.id.remaining_number));
		assertEquals("1", text(R.id.goods_num));
		assertEquals("¥1", text(R.id.total_sum_check));
		assertEquals(200, activity.goldBalance);
		assertEquals(View.GONE, activity.findViewById(R.id.the_address_title).getVisibility());
		assertEquals("Gold", text(R.id.radioGroupButton0));
		assertEquals("Alipay", text(R.id.radioGroupButton1));
		assertEquals(View.GONE, activity.findViewById(R.id.radioGroupButton2).getVisibility());

		// The count floor is 1: decreasing from 1 keeps it at 1.
		click(R.id.goods_decrease);
		assertEquals("1", text(R.id.goods_num));
		click(R.id.goods_add);
		assertEquals("2", text(R.id.goods_num));
		assertEquals("¥2", text(R.id.total_sum_check));
		// The tail button sets the count to the remaining 10, and adding past that keeps it at 10,
		// giving a total of 10 × ¥1 = ¥10.
		click(R.id.the_packet_tail);
		assertEquals("10", text(R.id.goods_num));
		click(R.id.goods_add);
		assertEquals("10", text(R.id.goods_num));
		assertEquals("¥10", text(R.id.total_sum_check));

		((RadioButton) activity.findViewById(R.id.radioGroupButton0)).setChecked(true);
		// The gold choice maps to payType "3" and Alipay to "1".
		assertEquals("3", activity.payType);
		((RadioButton) activity.findViewById(R.id.radioGroupButton1)).setChecked(true);
		assertEquals("1", activity.payType);
	}

	@Test
	public void goldOrderIsPaidFromTheBalance() {
		start("13800000001", "PBCOrder");
		// Two adds raise the count from 1 to 3.
		click(R.id.goods_add);
		click(R.id.goods_add);
		click(R.id.radioGroupButton0);
		click(R.id.submit_order);
		answer(AlertDialog.BUTTON_POSITIVE);
		waitForToast(R.string.order_paid);

		assertEquals("paid", order().get("state"));
		// The server stores numbers as doubles, hence 3.0.
		assertEquals(3.0, order().get("count"));
		// Gold pays from the balance, 200 − 3 × 1 = 197, and the stock drops from 10 to 7.
		assertEquals(197.0, server.find("users", "phone", "13800000001").get("money"));
		assertEquals(7.0, server.find("panic", "bid", "p1").get("remain"));
	}

	@Test
	public void goldBelowTheTotalShowsAToastAndNoDialog() {
		// balance 2 covers the count 1, not the total 1 × 3
		server.find("panic", "bid", "p1").put("price", 3.0);
		// This user's balance of 2 is below the ¥3 total.
		start("13800000002", "PBCOrder");
		assertEquals("¥3", text(R.id.total_sum_check));
		click(R.id.radioGroupButton0);
		click(R.id.submit_order);
		assertEquals(activity.getString(R.string.havenot_gold), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(order());
	}

	@Test
	public void paymentServiceLeavesTheOrderUnpaid() {
		start("13800000001", "PBCOrder");
		// Choosing Alipay places the order but leaves it unpaid.
		click(R.id.radioGroupButton1);
		click(R.id.submit_order);
		answer(AlertDialog.BUTTON_POSITIVE);
		waitForToast(R.string.order_not_paid);

		assertEquals("unpaid", order().get("state"));
		assertEquals(200.0, server.find("users", "phone", "13800000001").get("money"));
		// The balance stays at 200 while the remaining stock still drops by the one ordered item,
		// 10 → 9.
		assertEquals(9.0, server.find("panic", "bid", "p1").get("remain"));
	}

	@Test
	public void addressModeSendsTheOrderToTheUsersAddress() {
		Map<String, Object> won = new HashMap<>();
		won.put("oid", "o9");
		won.put("user", "13800000001");
		won.put("bid", "p1");
		won.put("state", "paid");
		server.table("orders").add(won);
		// A null "from" puts the screen in address mode, and the order row added above is the one
		// that receives the address.
		start("13800000001", null);
		assertEquals(View.GONE, activity.findViewById(R.id.the_pay_lay).getVisibility());
		// The name is shown with a leading tab.
		assertEquals("\tAlice", text(R.id.name));
		assertEquals("2 Market Street", text(R.id.address));
		assertEquals("a1", AppState.selectedAddress.get("aid"));

		click(R.id.edit_btn);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AddressActivity.class.getName(), intent.getComponent().getClassName());
		// Editing passes "0" as "from" and the selected address id.
		assertEquals("0", intent.getStringExtra("from"));
		assertEquals("a1", intent.getStringExtra("id"));

		click(R.id.submit_address);
		answer(AlertDialog.BUTTON_POSITIVE);
		waitForToast(R.string.address_submitted);
		assertEquals("a1", won.get("aid"));
	}

	@Test
	public void noAddressShowsTheEmptyAddressToast() {
		// This user has no address, so submitting stops at a toast before any confirmation dialog.
		start("13800000002", "");
		click(R.id.submit_address);
		assertEquals(activity.getString(R.string.address_cant_be_empty), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		click(R.id.edit_btn);
		// With no address selected, edit passes "hascheckbox" as the id instead of an address id.
		assertEquals("hascheckbox", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void returnAsksBeforeLeaving() {
		start("13800000001", "PBCOrder");
		// Leaving asks first: the negative answer keeps the screen and the positive one finishes
		// it.
		click(R.id.left_return_btn);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		click(R.id.left_return_btn);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bottomBarHidesWhileTheKeyboardShows() {
		start("13800000001", "PBCOrder");
		View root = activity.findViewById(R.id.check_order_lay);
		View bottomBar = activity.findViewById(R.id.bottom_bar);
		int width = root.getWidth(), height = root.getHeight();
		assertTrue(height > 300);
		// Shrinking the root by 300 px, as an on-screen keyboard would, hides the bottom bar.
		root.layout(0, 0, width, height - 300);
		assertEquals(View.GONE, bottomBar.getVisibility());
		// Restoring the full height shows the bar again.
		root.layout(0, 0, width, height);
		assertEquals(View.VISIBLE, bottomBar.getVisibility());
	}
}
