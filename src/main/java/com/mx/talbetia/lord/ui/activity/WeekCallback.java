/*
 * Handles the weekly-recommendation reply for StoreHomeFragment. A non-null list replaces
 * weekList, and the recommendation block shows only when the list has entries. The first three
 * entries are bound to the three fixed goods slots through bindGoodsItem, while a null list or a
 * failure changes nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callback.TaskCallback;
import dd.WeekTask;

/**
 * Keeps the weekly picks in weekList and shows the first three of them.
 */
class WeekCallback implements TaskCallback {
	final StoreHomeFragment fragment;
	private final WeekTask task;
	private final Context context;

	WeekCallback(StoreHomeFragment fragment, WeekTask task, Context context) {
		this.fragment = fragment;
		this.task = task;
		this.context = context;
	}

	@Override
	public void onSuccess() {
		if (task.list == null) {
			return;
		}
		fragment.weekList = task.list;
		fragment.todaysRecommendationLayout.setVisibility(fragment.weekList.size() != 0 ? View.VISIBLE : View.GONE);
		ImageView[] images = { fragment.goodsImage1, fragment.goodsImage2, fragment.goodsImage3 };
		TextView[] names = { fragment.goodsContent1, fragment.goodsContent2, fragment.goodsContent3 };
		TextView[] prices = { fragment.goodsPrice1, fragment.goodsPrice2, fragment.goodsPrice3 };
		RelativeLayout[] items = { fragment.recommendGoodsLayout1, fragment.recommendGoodsLayout2,
				fragment.recommendGoodsLayout3 };
		// The four arrays line up by slot. With two picks, only slots 1 and 2 are bound, and slot
		// 3 keeps whatever it showed before.
		for (int i = 0; i < items.length && i < fragment.weekList.size(); i++) {
			fragment.bindGoodsItem(context, i, images[i], names[i], prices[i], items[i], fragment.weekList);
		}
	}

	@Override
	public void onFailure() { }
}
