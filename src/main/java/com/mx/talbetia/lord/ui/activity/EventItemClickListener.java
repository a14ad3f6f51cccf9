/*
 * Handles a tap on one of the store home's weekly picks. It plays a press animation on the item's
 * layout, then opens the goods details for the entry at the stored index.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;

import com.mx.talbetia.lord.ui.view.IntentLauncher;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

import java.util.ArrayList;

import data.DataMap;

/**
 * A weekly pick: opens its goods details.
 */
class EventItemClickListener implements View.OnClickListener {
	final StoreHomeFragment fragment;
	private final ArrayList<DataMap<String, Object>> dataList;
	/**
	 * Position in dataList, fixed when the listener is made. The list is read at tap time, so it
	 * must still hold an entry at this index then.
	 */
	private final int index;
	private final View itemLay;
	private final Context context;

	EventItemClickListener(StoreHomeFragment fragment, ArrayList<DataMap<String, Object>> dataList,
			int index, View itemLay, Context context) {
		this.fragment = fragment;
		this.dataList = dataList;
		this.index = index;
		this.itemLay = itemLay;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		ViewAnimator.animateClick(itemLay, 0.95f);
		IntentLauncher.launchGoods(context, dataList.get(index));
	}
}
