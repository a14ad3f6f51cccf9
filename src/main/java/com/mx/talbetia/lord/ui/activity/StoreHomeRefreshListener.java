/*
 * On pull-to-refresh, reissues each StoreHomeFragment load whose data is already present. It sets
 * that load's requested flag first and passes a null container with clear set to true. Data that
 * is still null is not requested here but is left to the first-load checks in onCreateView.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

import config.AppState;

class StoreHomeRefreshListener implements NewPullToRefreshView.RefreshListener {
	final StoreHomeFragment	fragment;

	StoreHomeRefreshListener(StoreHomeFragment fragment) {
		this.fragment = fragment;
		
	}

	@Override
	public void onRefresh(NewPullToRefreshView view) {
		if(fragment.headerInfo != null) {
			fragment.headerRequested = true;
			fragment.requestStoreInfo(fragment.context, null, true);
		}
		if(fragment.eventInfo != null) {
			fragment.eventRequested = true;
		    fragment.startBackgroundLoad();
	    }
		if(fragment.weekList != null) {
			fragment.weekRequested = true;
			fragment.requestWeekData(fragment.context, null, true);
		}
		if(fragment.categoryList != null) {
			fragment.categoryRequested = true;
			fragment.requestStoreTypes(fragment.context, null, true);
		}
		if(AppState.goodsList != null) {
			fragment.goodsRequested = true;
			fragment.requestStoreData(fragment.context, "0", "", "NEWGOOD", null, true);
		}

	}

}
