package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mx.store55535.R;

/**
 * Tells the user how the payment ended: message 1 the order is paid, message 0 it is not.
 */
class PaymentResultHandler extends Handler {
	final MyPBCheckOrderActivity activity;

	PaymentResultHandler(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			Toast.makeText(activity,
					activity.getResources().getString(R.string.order_not_paid),
					Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(activity,
					activity.getResources().getString(R.string.order_paid),
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
