package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

import config.AppConfig;
import config.AppState;

/**
 * Pull-to-refresh of the mall home reloads the blocks that have loaded once (brand street, buy
 * early, hot market, and the goods from page 1), with no layout and clear set. On the panic-buying
 * page (fragment2) it clears the goods and asks them again, with the headlines.
 */
class HeaderRefreshListener implements NewPullToRefreshView.RefreshListener {
	final HomeFragment fragment;
	final HomeFragment2 fragment2;

	HeaderRefreshListener(HomeFragment fragment) {
		this.fragment = fragment;
		this.fragment2 = null;
	}

	HeaderRefreshListener(HomeFragment2 fragment2) {
		this.fragment = null;
		this.fragment2 = fragment2;
	}

	@Override
	public void onRefresh(NewPullToRefreshView view) {
		if (fragment2 != null) {
			AppState.pendingData = null;
			fragment2.pendingTask = null;
			fragment2.queryOneList("", AppConfig.merchantId, "", "", null, true);
			fragment2.loadTopNews(true);
			return;
		}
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
