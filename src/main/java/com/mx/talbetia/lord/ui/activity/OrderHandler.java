package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Pays a new order: message 0 from the gold balance (PAYBYM), message 1 through the payment
 * service (ALIPAY).
 */
class OrderHandler extends Handler {
	final MyPBCheckOrderActivity activity;

	OrderHandler(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.payByMoney(activity.orderCode);
			break;
		case 1:
			activity.alipay();
			break;
		default:
			break;
		}
	}
}
