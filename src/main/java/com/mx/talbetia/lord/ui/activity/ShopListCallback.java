/*
 * Handles the mall shop-list reply for HomeFragment. Success and failure both clear
 * isShopListLoading. A code-1000 reply with a list stores it in shopList and draws the brand
 * street from it, while other codes leave the earlier shopList and views untouched.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.ImageView;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

import java.util.ArrayList;

import callback.TaskCallback;
import data.DataMap;
import malltask.ShopListTask;

/**
 * Keeps the mall's shops for the brand street's taps and shows the first seven: every logo, and
 * the names of shops 1 and 2, whose logos sit beside a name.
 */
class ShopListCallback implements TaskCallback {
	final HomeFragment fragment;
	private final ShopListTask task;

	ShopListCallback(HomeFragment fragment, ShopListTask task) {
		this.fragment = fragment;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		fragment.isShopListLoading = false;
		if (task.code == 1000 && task.list != null) {
			ArrayList<DataMap<String, Object>> shops = task.list;
			fragment.shopList = shops;
			ImageView[] logs = { fragment.brandStreetLog1, fragment.brandStreetLog2,
					fragment.brandStreetLog3, fragment.brandStreetLog4, fragment.brandStreetLog5,
					fragment.brandStreetLog6, fragment.brandStreetLog7 };
			// The loop stops at the shorter of the seven logo views and the shop count. With three
			// shops, only logos 1 to 3 load, and the rest keep their earlier images.
			for (int i = 0; i < logs.length && i < shops.size(); i++) {
				if (shops.get(i).get("logo") != null && !shops.get(i).get("logo").equals("")) {
					ViewAnimator.loadImage(shops.get(i).get("logo").toString(), logs[i], null);
				}
			}
			// Index 1 is the second shop, so name 2 needs at least two shops and name 3 needs at
			// least three.
			if (shops.size() > 1 && shops.get(1).get("name") != null) {
				fragment.brandStreetName2.setText(shops.get(1).get("name").toString());
			}
			if (shops.size() > 2 && shops.get(2).get("name") != null) {
				fragment.brandStreetName3.setText(shops.get(2).get("name").toString());
			}
		}
	}

	@Override
	public void onFailure() {
		fragment.isShopListLoading = false;
	}
}
