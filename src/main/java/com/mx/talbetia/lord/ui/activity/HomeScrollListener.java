package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import config.AppState;

/**
 * When the list comes to rest at its end, asks for the goods after those already loaded, while
 * the store still has goods and no request is pending.
 */
class HomeScrollListener implements AbsListView.OnScrollListener {
	final StoreHomeFragment fragment;
	private boolean atEnd = false;

	HomeScrollListener(StoreHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && atEnd && AppState.goodsList != null
				&& fragment.goodsHasItems && !fragment.goodsRequested) {
			fragment.goodsRequested = true;
			fragment.loadingLayout.setVisibility(View.VISIBLE);
			fragment.requestStoreData(fragment.context, String.valueOf(AppState.goodsList.size()),
					"", "NEWGOOD", null, false);
		}
	}
}
