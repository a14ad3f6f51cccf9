package shop;

import android.content.Context;

import request.AlipayRequestTask;

/**
 * Whether the store is in this app's mall (SHOPINMALL): result "inmall" is "Y" when it is.
 */
public class ShopInMallTask extends AlipayRequestTask {

	public ShopInMallTask(String text, Context context, String json) {
		super(text, context, null, json);
	}
}
