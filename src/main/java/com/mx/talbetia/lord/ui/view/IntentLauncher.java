package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.content.Intent;

import com.mx.talbetia.lord.ui.activity.GoodsDetailsActivity;

import java.util.ArrayList;

import config.AppConfig;
import data.DataMap;

/**
 * Opens the screen of an item of a list: a store (launchWithExtra), a goods type (launch) or a
 * goods (launchGoods). A tap before the list has loaded, or past its end, opens nothing.
 */
public class IntentLauncher {

	/**
	 * The store at index becomes AppConfig.storeId ("uid"); its "name" goes as "store_name", and
	 * from as "FROM_LAY".
	 */
	public static void launchWithExtra(int index, Context context, Class<?> cls, String from,
			ArrayList<DataMap<String, Object>> list, String storeName) {
		if (list == null || index >= list.size()) {
			return;
		}
		AppConfig.storeId = String.valueOf(list.get(index).get("uid"));
		Intent intent = new Intent(context, cls);
		intent.putExtra("FROM_LAY", from);
		intent.putExtra("store_name", String.valueOf(list.get(index).get("name")));
		context.startActivity(intent);
	}

	/**
	 * The type at index goes as "id" and "name", and from as "FROM_LAY".
	 */
	public static void launch(int index, Context context, Class<?> cls, String from,
			ArrayList<DataMap<String, Object>> list) {
		if (list == null || index >= list.size()) {
			return;
		}
		Intent intent = new Intent(context, cls);
		intent.putExtra("FROM_LAY", from);
		intent.putExtra("id", String.valueOf(list.get(index).get("id")));
		intent.putExtra("name", String.valueOf(list.get(index).get("name")));
		context.startActivity(intent);
	}

	/**
	 * The goods' details: its "id" goes as "gid", and its "pid".
	 */
	public static void launchGoods(Context context, DataMap<String, Object> goods) {
		Intent intent = new Intent(context, GoodsDetailsActivity.class);
		intent.putExtra("gid", String.valueOf(goods.get("id")));
		intent.putExtra("pid", String.valueOf(goods.get("pid")));
		context.startActivity(intent);
	}
}
