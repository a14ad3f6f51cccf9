/*
 * Handles a click on one category cell: it plays a click animation on the cell at scale 0.95, then
 * opens ProductListActivity with FROM_LAY "store_category" and the category's id. The list and
 * index are stored, so the id is read at click time.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

import java.util.ArrayList;

import data.DataMap;

/**
 * A category of the strip: opens the product list of that category.
 */
class CategoryItemClickListener implements View.OnClickListener {
	final StoreHomeFragment fragment;
	private final ArrayList<DataMap<String, Object>> dataList;
	private final int index;
	private final View item;
	private final Context context;

	CategoryItemClickListener(StoreHomeFragment fragment, ArrayList<DataMap<String, Object>> dataList,
			int index, View item, Context context) {
		this.fragment = fragment;
		this.dataList = dataList;
		this.index = index;
		this.item = item;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		ViewAnimator.animateClick(item, 0.95f);
		Intent intent = new Intent(context, ProductListActivity.class);
		intent.putExtra("FROM_LAY", "store_category");
		// String.valueOf turns a missing id into the text "null", and a Double id such as 12.0
		// into "12.0".
		intent.putExtra("id", String.valueOf(dataList.get(index).get("id")));
		context.startActivity(intent);
	}
}
