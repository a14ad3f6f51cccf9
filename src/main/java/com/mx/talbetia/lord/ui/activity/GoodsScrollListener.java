package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * When the end of the mall home's goods (the loading footer) comes into view, asks the next page:
 * one at a time, after page 1 is shown, until a page comes back empty (noGoods shows). The
 * panic-buying page gets its goods whole from ONELIST, so there scrolling asks nothing.
 */
class GoodsScrollListener implements AbsListView.OnScrollListener {
	final HomeFragment fragment;

	GoodsScrollListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	GoodsScrollListener(HomeFragment2 fragment2) {
		this.fragment = null;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (fragment != null && firstVisibleItem + visibleItemCount == totalItemCount && fragment.listAdapter != null
				&& !fragment.isLoading && !fragment.isGoodsSortLoading
				&& fragment.noGoods.getVisibility() != View.VISIBLE) {
			fragment.isLoading = true;
			fragment.loadingLay.setVisibility(View.VISIBLE);
			fragment.requestGoodsSort(++fragment.goodsPage, null, false);
		}
	}
}
