package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store55535.R;

import adapter.GoodsListAdapter;
import callback.TaskCallback;
import config.AppState;
import goodstask.GoodsSortTask;

/**
 * A page of the mall home's goods has come (GoodsSortTask put it in AppState.goodsSortList): the
 * list shows it, and code 1001 (an empty page) shows noGoods, the end of the list.
 */
class GoodsSortCallback implements TaskCallback {
	final HomeFragment fragment;
	private final GoodsSortTask task;

	GoodsSortCallback(HomeFragment fragment, GoodsSortTask task) {
		this.fragment = fragment;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		done();
		// The adapter is made once, over AppState.goodsSortList, and only notified after that.
		if (fragment.listAdapter == null) {
			fragment.listAdapter = new GoodsListAdapter(fragment.context, AppState.goodsSortList);
			fragment.goodsList.setAdapter(fragment.listAdapter);
		} else {
			fragment.listAdapter.notifyDataSetChanged();
		}
		fragment.noGoods.setVisibility(task.code == 1000 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onFailure() {
		done();
		// The page was not had: the next request asks it again.
		fragment.goodsPage--;
		Toast.makeText(fragment.context, fragment.getResources().getString(R.string.failure),
				Toast.LENGTH_SHORT).show();
	}

	private void done() {
		fragment.isGoodsSortLoading = false;
		fragment.isLoading = false;
		fragment.pullToRefreshView.onHeaderRefreshComplete();
		fragment.loadingLay.setVisibility(View.GONE);
	}
}
