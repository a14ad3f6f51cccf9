/*
 * Applies the attribute map posted as msg.obj to the goods page on this handler's thread. It
 * overwrites the page's promotion id, price and stock fields, then refreshes the price, amount,
 * attribute-name and sold-out views from them.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mx.store55535.R;

import data.DataMap;

/**
 * Takes the attribute chosen in the attributes popup: its promotion, price, stock and name
 * become the page's.
 */
class MessageHandler extends Handler {
	final GoodsDetailsActivity activity;

	MessageHandler(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		DataMap<String, String> attribute = (DataMap<String, String>) msg.obj;
		activity.promotionId = attribute.get("id");
		activity.price = Float.parseFloat(attribute.get("price"));
		activity.stock = Float.parseFloat(attribute.get("amount"));
		activity.priceView.setText(activity.getResources().getString(R.string.currency_symbol)
				+ activity.priceFormat.format(activity.price));
		activity.amountView.setText(attribute.get("amount"));
		activity.shopAttributesView.setText(attribute.get("name"));
		// A stock of zero or less, for example an amount of "0", shows the sold-out label, and any
		// positive stock hides it.
		activity.soldLabelsView.setVisibility(activity.stock <= 0 ? View.VISIBLE : View.GONE);
	}
}
