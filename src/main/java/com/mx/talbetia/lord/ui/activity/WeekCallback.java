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
	final StoreHomeFragment outerFragment;
	private final WeekTask task;
	private final Context context;

	WeekCallback(StoreHomeFragment storehomefragment, WeekTask task, Context context) {
		outerFragment = storehomefragment;
		this.task = task;
		this.context = context;
	}

	@Override
	public void onSuccess() {
		if (task.list == null) {
			return;
		}
		StoreHomeFragment f = outerFragment;
		f.weekList = task.list;
		f.todaysRecommendationLayout.setVisibility(f.weekList.size() != 0 ? View.VISIBLE : View.GONE);
		ImageView[] images = { f.goodsImage1, f.goodsImage2, f.goodsImage3 };
		TextView[] names = { f.goodsContent1, f.goodsContent2, f.goodsContent3 };
		TextView[] prices = { f.goodsPrice1, f.goodsPrice2, f.goodsPrice3 };
		RelativeLayout[] items = { f.recommendGoodsLayout1, f.recommendGoodsLayout2, f.recommendGoodsLayout3 };
		for (int i = 0; i < items.length && i < f.weekList.size(); i++) {
			f.bindGoodsItem(context, i, images[i], names[i], prices[i], items[i], f.weekList);
		}
	}

	@Override
	public void onFailure() { }
}
