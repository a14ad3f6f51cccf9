package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import config.AppState;

/**
 * When the list comes to rest at its end, asks for the goods after those already loaded, while
 * the store still has goods and no request is pending.
 */
class HomeScrollListener implements AbsListView.OnScrollListener {
	final StoreHomeFragment outerFragment;
	private boolean atEnd = false;

	HomeScrollListener(StoreHomeFragment storehomefragment) {
		outerFragment = storehomefragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && atEnd && AppState.goodsList != null
				&& outerFragment.goodsHasItems && !outerFragment.goodsRequested) {
			outerFragment.goodsRequested = true;
			outerFragment.loadingLayout.setVisibility(View.VISIBLE);
			outerFragment.requestStoreData(outerFragment.context, String.valueOf(AppState.goodsList.size()),
					"", "NEWGOOD", null, false);
		}
	}
}
