/*
 * Ends a mall type load for the mall home. The loading flag is cleared on both success and
 * failure, and a code 1000 list with entries is stored and bound to the hot market's slots.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import callback.TaskCallback;
import malltask.MallTypeTask;

/**
 * Keeps the mall's goods types for the hot market's taps and shows the first five.
 */
class MallTypeCallback implements TaskCallback {
	final HomeFragment fragment;
	private final MallTypeTask task;

	MallTypeCallback(HomeFragment fragment, MallTypeTask task) {
		this.fragment = fragment;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		fragment.isMallTypeLoading = false;
		if (task.code == 1000 && task.list != null) {
			fragment.mallTypeList = task.list;
			// The three arrays line up slot by slot, so index i picks the name, description and
			// image of the i-th type.
			TextView[] names = { fragment.hotMarketLayChildName1, fragment.hotMarketLayChildName2,
					fragment.hotMarketLayChildName3, fragment.hotMarketLayChildName4,
					fragment.hotMarketLayChildName5 };
			TextView[] describes = { fragment.hotMarketLayChildDescribe1,
					fragment.hotMarketLayChildDescribe2, fragment.hotMarketLayChildDescribe3,
					fragment.hotMarketLayChildDescribe4, fragment.hotMarketLayChildDescribe5 };
			ImageView[] logs = { fragment.hotMarketLayChildLog1, fragment.hotMarketLayChildLog2,
					fragment.hotMarketLayChildLog3, fragment.hotMarketLayChildLog4,
					fragment.hotMarketLayChildLog5 };
			// Binds at most five types. With fewer, for example three, slots four and five are
			// left as they were.
			for (int i = 0; i < names.length && i < task.list.size(); i++) {
				fragment.bindHotItem(i, names[i], describes[i], logs[i], task.list);
			}
		}
	}

	@Override
	public void onFailure() {
		fragment.isMallTypeLoading = false;
	}
}
