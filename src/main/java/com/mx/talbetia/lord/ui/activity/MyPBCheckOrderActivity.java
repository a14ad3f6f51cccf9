/*
 * Shows a confirm-order screen for one item id (bid) in one of two modes picked by the "from"
 * extra. The "PBCOrder" mode has a quantity stepper, a payment choice and an order submit; any
 * other value gives an address mode with delivery details and an address submit. Each server call
 * builds a map with a request name and a param map holding the merchant id and user token, turns
 * it into JSON and runs it on a task whose callback object is given this activity. onClick changes
 * the count or opens confirm dialogs whose listener objects also get this activity. onStart copies
 * the shared selected address into the views and into selectedAid.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.talbetia.lord.common.util.KeyboardListenRelativeLayout;
import com.mx.talbetia.lord.common.util.RequestBuilder;
import com.mx.talbetia.lord.ui.view.ConfirmDialog.ConfirmDialogBuilder;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store55535.R;

import java.util.HashMap;

import api.ApiConfig;
import config.AppConfig;
import config.AppState;
import data.DataMap;
import request.AlipayRequestTask;
import task.MoneyTask;

public class MyPBCheckOrderActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Root layout that reports keyboard show and hide; the same view, found again by id, is the
	 * container each MoneyTask is given.
	 */
	private KeyboardListenRelativeLayout checkOrderLay;
	private RelativeLayout leftReturnBtn, theAddressTitle,
			editBtn, payLay, distributionLay, freeShippingTitle, bottomBar2;
	private TextView theTitle, freeShipping, totalSumCheck;
	private EditText remarkInput;
	private Button submitOrder, submitAddress;
	RelativeLayout bottomBar;
	TextView name, phone, address;
	private RadioGroup radioGroup;
	RadioButton radioButton0, radioButton1, radioButton2;
	public ImageView goodsImage;
	public TextView goodsDescribe, goodsPrice, remainingNumber,
			remainingNumberTitle, goodsDecrease, goodsNum, goodsAdd,
			thePacketTail;

	/**
	 * count is the value the stepper shows and maxCount its upper bound; unitPrice is the per-unit
	 * price used for the total, and goldBalance is checked before a gold payment. Apart from
	 * count, the code in this class never assigns them, so they keep these starting values until
	 * another class writes them.
	 */
	int goldBalance = 0, bonusCount = 0, maxCount = 0, count = 0, unitPrice = 1;

	/**
	 * oid, orderCode and payType start as "0" and orderData as null; alipay sends them as they
	 * stand when it runs, and payType "3" is the value onClick treats as a gold payment.
	 */
	String selectedAid, remark, bid, oid = "0", orderCode = "0", payType = "0",
			orderNote = "", orderTag = "", orderRef = "", orderSource = "",
			orderData;

	String pendingOrderId;

	DataMap<String, String> selectedAddress;

	private String from;

	/**
	 * Both handlers are built with this activity while the fields are initialised, before onCreate
	 * runs.
	 */
	@SuppressLint("HandlerLeak")
	Handler paymentHandler = new PaymentResultHandler(this);

	@SuppressLint("HandlerLeak")
	Handler orderHandler = new OrderHandler(this);

	/**
	 * Binds every view of mypb_order_check, so it must run after setContentView; the mode switch
	 * in onCreate then uses these fields. The radio group and the keyboard-aware root get their
	 * own listener objects holding this activity, while the stepper, back, edit and both submit
	 * buttons all route to onClick.
	 */
	private void initViews() {
		checkOrderLay = (KeyboardListenRelativeLayout) findViewById(R.id.check_order_lay);
		leftReturnBtn = (RelativeLayout) findViewById(R.id.left_return_btn);
		theTitle = (TextView) findViewById(R.id.the_title);
		theTitle.setText(getResources().getString(R.string.check_the_order));
		theAddressTitle = (RelativeLayout) findViewById(R.id.the_address_title);
		name = (TextView) findViewById(R.id.name);
		phone = (TextView) findViewById(R.id.phone);
		address = (TextView) findViewById(R.id.address);
		editBtn = (RelativeLayout) findViewById(R.id.edit_btn);
		goodsImage = (ImageView) findViewById(R.id.goods_image);
		goodsDescribe = (TextView) findViewById(R.id.goods_describe);
		goodsPrice = (TextView) findViewById(R.id.goods_price);
		remainingNumber = (TextView) findViewById(R.id.remaining_number);
		remainingNumberTitle = (TextView) findViewById(R.id.remaining_number_title);
		goodsDecrease = (TextView) findViewById(R.id.goods_decrease);
		goodsNum = (TextView) findViewById(R.id.goods_num);
		goodsAdd = (TextView) findViewById(R.id.goods_add);
		thePacketTail = (TextView) findViewById(R.id.the_packet_tail);
		payLay = (RelativeLayout) findViewById(R.id.the_pay_lay);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioButton0 = (RadioButton) findViewById(R.id.radioGroupButton0);
		radioButton1 = (RadioButton) findViewById(R.id.radioGroupButton1);
		radioButton2 = (RadioButton) findViewById(R.id.radioGroupButton2);
		distributionLay = (RelativeLayout) findViewById(R.id.the_distribution_lay);
		freeShippingTitle = (RelativeLayout) findViewById(R.id.free_shipping_title);
		freeShipping = (TextView) findViewById(R.id.free_shipping);
		remarkInput = (EditText) findViewById(R.id.editText);
		totalSumCheck = (TextView) findViewById(R.id.total_sum_check);
		submitOrder = (Button) findViewById(R.id.submit_order);
		submitAddress = (Button) findViewById(R.id.submit_address);
		bottomBar2 = (RelativeLayout) findViewById(R.id.bottom_bar2);
		bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);

		remarkInput.setVisibility(View.GONE);
		radioGroup.setOnCheckedChangeListener(new PaymentGroupListener(this));
		checkOrderLay
				.setOnKeyboardStateChangedListener(new KeyboardStateListener(
						this));
		goodsDecrease.setOnClickListener(this);
		goodsAdd.setOnClickListener(this);
		thePacketTail.setOnClickListener(this);
		leftReturnBtn.setOnClickListener(this);
		editBtn.setOnClickListener(this);
		submitOrder.setOnClickListener(this);
		submitAddress.setOnClickListener(this);
	}

	/**
	 * The back button opens this dialog instead of finishing at once; the two listener objects get
	 * this activity and decide what cancel and confirm do.
	 */
	public void showConfirmOrderDialog() {
		ConfirmDialogBuilder dialog = new ConfirmDialogBuilder(this);
		dialog.setMessage(getResources()
				.getString(R.string.order_dialog_message));
		dialog.setNegativeButton(
				getResources().getString(R.string.order_dialog_btn2),
				new OrderDialogCancelListener(this));
		dialog.setPositiveButton(
				getResources().getString(R.string.order_dialog_btn),
				new OrderDialogConfirmListener(this));
		dialog.create().show();
	}

	/**
	 * Shows count and a total made of the currency symbol followed by count times unitPrice; for
	 * example count 3 with unitPrice 5 shows the symbol then 15. The parameter shadows the field,
	 * so callers pass the value to display.
	 */
	public void updateCount(int count) {
		goodsNum.setText(count + "");
		totalSumCheck.setText(getResources().getString(R.string.currency_symbol)
				+ count * unitPrice);
	}

	/**
	 * filter is always "1".
	 */
	public void checkOrder(String bid) {
		// Sends CHECHORDER for item bid; the reply goes to CheckOrderCallback, which also receives
		// the task. Only the request name is logged, not the JSON that carries the token.
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConfig.merchantId);
		param.put("token", AppState.userInfo.get("token"));
		param.put("bid", bid);
		param.put("filter", "1");
		param.put("versioncode", AppConfig.versionCode);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "CHECHORDER");
		map.put("param", param);
		String jsonString = RequestBuilder.toJson(map);
		Log.i("resultString", "map CHECHORDER== " + map.get("request"));
		MoneyTask task = new MoneyTask("", this,
				(ViewGroup) findViewById(R.id.check_order_lay), jsonString);
		task.execute(new CheckOrderCallback(this, task));
	}

	/**
	 * count and payType come in as arguments rather than from the fields, and payType is also
	 * handed to AddOrderCallback along with the task.
	 */
	public void addOrder(String bid, int count, String payType) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConfig.merchantId);
		param.put("token", AppState.userInfo.get("token"));
		param.put("bid", bid);
		param.put("count", count);
		param.put("paytype", payType);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "ADDORDER");
		map.put("param", param);
		String jsonString = RequestBuilder.toJson(map);
		Log.i("resultString", "map ADDORDER== " + map.get("request"));
		MoneyTask task = new MoneyTask("", this,
				(ViewGroup) findViewById(R.id.check_order_lay), jsonString);
		task.execute(new AddOrderCallback(this, task, payType));
	}

	/**
	 * The arguments are in a different order from the param keys put below, so the four strings
	 * must be passed as description, bid, id, aid.
	 */
	public void addAddress(String description, String bid, String id, String aid) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConfig.merchantId);
		param.put("token", AppState.userInfo.get("token"));
		param.put("bid", bid);
		param.put("id", id);
		param.put("aid", aid);
		param.put("description", description);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "ADDADDRESS");
		map.put("param", param);
		String jsonString = RequestBuilder.toJson(map);
		MoneyTask task = new MoneyTask("", this,
				(ViewGroup) findViewById(R.id.check_order_lay), jsonString);
		task.execute(new AddAddressCallback(this, task));
	}

	/**
	 * Unlike alipay, the order code comes in as an argument instead of being read from the
	 * orderCode field.
	 */
	public void payByMoney(String orderCode) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConfig.merchantId);
		param.put("token", AppState.userInfo.get("token"));
		param.put("ordercode", orderCode);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "PAYBYM");
		map.put("param", param);
		String jsonString = RequestBuilder.toJson(map);
		MoneyTask task = new MoneyTask("", this,
				(ViewGroup) findViewById(R.id.check_order_lay), jsonString);
		task.execute(new PayByMoneyCallback(this, task));
	}

	/**
	 * Reads oid, orderCode, orderData and payType from the fields at call time. It uses
	 * AlipayRequestTask with a null container and an explicit ApiConfig.url, and its callback gets
	 * only the activity, not the task.
	 */
	public void alipay() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConfig.merchantId);
		param.put("token", AppState.userInfo.get("token"));
		param.put("oid", oid);
		param.put("ordercode", orderCode);
		param.put("data", orderData);
		param.put("paytype", payType);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "ALIPAY");
		map.put("param", param);
		String jsonString = RequestBuilder.toJson(map);
		AlipayRequestTask task = new AlipayRequestTask("", this, null,
				jsonString, ApiConfig.url);
		task.execute(new AlipayCallback(this));
	}

	/**
	 * Address-mode counterpart of checkOrder; onCreate calls it once when from is not "PBCOrder".
	 */
	public void checkAddress(String bid) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConfig.merchantId);
		param.put("token", AppState.userInfo.get("token"));
		param.put("bid", bid);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "CHECKADDRESS");
		map.put("param", param);
		String jsonString = RequestBuilder.toJson(map);
		MoneyTask task = new MoneyTask("", this,
				(ViewGroup) findViewById(R.id.check_order_lay), jsonString);
		task.execute(new CheckAddressCallback(this, task));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goods_decrease:
			ViewAnimator.animateClick(goodsDecrease, 0.75f);
			// From count 1 the check 0 > 0 fails, so this button never takes the count below 1.
			if (count - 1 > 0) {
				count--;
				updateCount(count);
			}
			break;

		case R.id.goods_add:
			ViewAnimator.animateClick(goodsAdd, 0.75f);
			// Steps up only while the next value stays within maxCount; with maxCount 0 this
			// branch never runs.
			if (count + 1 <= maxCount) {
				count++;
				updateCount(count);
			}
			break;

		case R.id.the_packet_tail:
			ViewAnimator.animateClick(thePacketTail, 0.75f);
			// Jumps straight to maxCount, with neither of the bounds checks the other two stepper
			// buttons use.
			count = maxCount;
			updateCount(count);
			break;

		case R.id.left_return_btn:
			ViewAnimator.animateClick(leftReturnBtn, 0.75f);
			showConfirmOrderDialog();
			break;

		case R.id.edit_btn:
			ViewAnimator.animateClick(editBtn, 0.75f);
			// AddressActivity gets from "0" and either the current aid or the marker "hascheckbox"
			// when no address is selected yet.
			Intent intent1 = new Intent(this, AddressActivity.class);
			intent1.putExtra("from", "0");
			if (selectedAddress != null) {
				intent1.putExtra("id", selectedAddress.get("aid"));
			} else {
				intent1.putExtra("id", "hascheckbox");
			}
			startActivity(intent1);
			break;

		case R.id.submit_address:
			ViewAnimator.animateClick(submitAddress, 0.95f);
			remark = remarkInput.getText().toString();
			// selectedAid is filled from the CHECKADDRESS reply and in onStart from
			// AppState.selectedAddress. Until an address is chosen, submitting shows a toast.
			if (selectedAid != null && !selectedAid.equals("")) {
				ConfirmDialogBuilder dialog = new ConfirmDialogBuilder(this);
				dialog.setMessage(getResources().getString(
						R.string.sure_to_submit));
				dialog.setNegativeButton(
						getResources().getString(R.string.cancel),
						new AddressCancelListener(this));
				dialog.setPositiveButton(
						getResources().getString(R.string.determine),
						new AddressConfirmListener(this));
				dialog.create().show();
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.address_cant_be_empty),
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.submit_order:
			ViewAnimator.animateClick(submitOrder, 0.95f);
			// With no bid the tap does nothing at all: no dialog and no message.
			if (bid != null && !bid.equals("")) {
				// Paying with gold needs enough balance for the total of the chosen count
				if (payType.equals("3")) {
					// The balance is compared with the total shown, count times unitPrice. Balance
					// 2 with count 1 at unitPrice 3 gives -1, so the toast shows and no dialog opens.
					if (goldBalance - count * unitPrice < 0) {
						Toast.makeText(this, getResources().getString(R.string.havenot_gold),
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// The order is not sent here; SubmitConfirmListener, given this activity, acts
				// when the user confirms.
				ConfirmDialogBuilder dialog = new ConfirmDialogBuilder(this);
				dialog.setMessage(getResources().getString(
						R.string.sure_to_submit));
				dialog.setNegativeButton(
						getResources().getString(R.string.cancel),
						new SubmitCancelListener(this));
				dialog.setPositiveButton(
						getResources().getString(R.string.determine),
						new SubmitConfirmListener(this));
				dialog.create().show();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypb_order_check);
		// from and bid are taken only when the extra is present and non-empty; otherwise they stay
		// null.
		if (null != getIntent().getStringExtra("from")
				&& !getIntent().getStringExtra("from").equals("")) {
			from = getIntent().getStringExtra("from");
		}
		if (null != getIntent().getStringExtra("bid")
				&& !getIntent().getStringExtra("bid").equals("")) {
			bid = getIntent().getStringExtra("bid");
		}

		// Must come after reading the extras and before the mode switch below, which uses the
		// bound views.
		initViews();

		// PBCOrder mode shows the quantity and payment controls and bottomBar2, hides the address
		// parts and then loads the order details for bid.
		if (from != null && from.length() != 0 && from.equals("PBCOrder")) {
			theAddressTitle.setVisibility(View.GONE);
			goodsPrice.setVisibility(View.VISIBLE);
			remainingNumber.setVisibility(View.VISIBLE);
			remainingNumberTitle.setVisibility(View.VISIBLE);
			goodsDecrease.setVisibility(View.VISIBLE);
			goodsAdd.setVisibility(View.VISIBLE);
			thePacketTail.setVisibility(View.VISIBLE);
			payLay.setVisibility(View.VISIBLE);
			distributionLay.setVisibility(View.GONE);
			bottomBar2.setVisibility(View.VISIBLE);
			submitAddress.setVisibility(View.GONE);
			checkOrder(bid);
		} else {
			// Any other or missing from gives the address mode: price and stepper become
			// INVISIBLE, so they keep their space, while payment and bottomBar2 are GONE.
			theAddressTitle.setVisibility(View.VISIBLE);

			goodsPrice.setVisibility(View.INVISIBLE);
			remainingNumber.setVisibility(View.INVISIBLE);
			remainingNumberTitle.setVisibility(View.INVISIBLE);
			goodsDecrease.setVisibility(View.INVISIBLE);
			goodsAdd.setVisibility(View.INVISIBLE);
			thePacketTail.setVisibility(View.INVISIBLE);
			payLay.setVisibility(View.GONE);
			distributionLay.setVisibility(View.VISIBLE);
			bottomBar2.setVisibility(View.GONE);
			submitAddress.setVisibility(View.VISIBLE);

			checkAddress(bid);
		}
	}

	@Override
	protected void onStart() {
		// Runs on every start, including return from AddressActivity, so the shown address and
		// selectedAid follow AppState.selectedAddress at that moment; when it is null, the views
		// and fields keep their earlier values.
		if (AppState.selectedAddress != null
				&& !AppState.selectedAddress.equals("")) {
			selectedAddress = AppState.selectedAddress;
			// Receiver and phone get a leading tab; the address text does not.
			name.setText("\t" + selectedAddress.get("receiver"));
			phone.setText("\t" + selectedAddress.get("phone"));
			address.setText(selectedAddress.get("address"));
			selectedAid = selectedAddress.get("aid");
		}
		super.onStart();
	}

}
