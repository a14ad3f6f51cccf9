package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import config.AppConfig;
import data.DataMap;

/**
 * Opens the screen of an item of a list: a store (launchWithExtra) or a goods type (launch). A tap
 * before the list has loaded, or past its end, opens nothing.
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
}
