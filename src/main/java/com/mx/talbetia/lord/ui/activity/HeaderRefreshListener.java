package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

import config.AppState;

/**
 * Pull-to-refresh of the mall home reloads the blocks that have loaded once (brand street, buy
 * early, hot market, and the goods from page 1), with no layout and clear set.
 */
class HeaderRefreshListener implements NewPullToRefreshView.RefreshListener {
	final HomeFragment fragment;

	HeaderRefreshListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(NewPullToRefreshView view) {
		if (fragment.shopList != null) {
			fragment.isShopListLoading = true;
			fragment.requestShopList("1", null, true);
		}
		if (AppState.buyEarlyList != null) {
			fragment.isBuyEarlyLoading = true;
			fragment.requestBuyEarly(null, true);
		}
		if (fragment.mallTypeList != null) {
			fragment.isMallTypeLoading = true;
			fragment.requestMallType("", null, true);
		}
		if (AppState.goodsSortList != null) {
			fragment.isGoodsSortLoading = true;
			fragment.goodsPage = 1;
			fragment.requestGoodsSort(fragment.goodsPage, null, true);
		}
	}
}
