package com.mx.talbetia.lord.ui.activity;

import android.widget.RadioGroup;

/**
 * Sets payType from the checked button: each button carries its pay type as its tag ("3" is
 * gold), given by CheckOrderCallback.
 */
class PaymentGroupListener implements RadioGroup.OnCheckedChangeListener {
	final MyPBCheckOrderActivity activity;

	PaymentGroupListener(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.payType = group.findViewById(checkedId).getTag().toString();
	}
}
