package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

import config.AppState;

/**
 * Pull-to-refresh reloads only blocks that have loaded at least once. Blocks still null are not
 * retried here. Reloads pass a null layout and clear set to true.
 */
class StoreHomeRefreshListener implements NewPullToRefreshView.RefreshListener {
	final StoreHomeFragment	outerFragment;

	StoreHomeRefreshListener(StoreHomeFragment storehomefragment) {
		outerFragment = storehomefragment;
		
	}

	@Override
	public void onRefresh(NewPullToRefreshView view) {
		if(outerFragment.headerInfo != null) {
			outerFragment.headerRequested = true;
			outerFragment.requestStoreInfo(outerFragment.context, null, true);
		}
		if(outerFragment.eventInfo != null) {
			outerFragment.eventRequested = true;
		    outerFragment.startBackgroundLoad();
	    }
		if(outerFragment.weekList != null) {
			outerFragment.weekRequested = true;
			outerFragment.requestWeekData(outerFragment.context, null, true);
		}
		if(outerFragment.categoryList != null) {
			outerFragment.categoryRequested = true;
			outerFragment.requestStoreTypes(outerFragment.context, null, true);
		}
		if(AppState.goodsList != null) {
			outerFragment.goodsRequested = true;
			outerFragment.requestStoreData(outerFragment.context, "0", "", "NEWGOOD", null, true);
		}

	}

}
