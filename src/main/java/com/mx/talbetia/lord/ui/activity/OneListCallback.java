package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.mx.store55535.R;

import java.util.ArrayList;

import callback.TaskCallback;
import config.AppState;
import data.DataMap;
import model.PendingTask;
import task.OneListTask;

/**
 * Shows the ONELIST goods (AppState.pendingData) in the goods list, or the no-goods text when
 * there are none, and ends a pull to refresh. A goods opens the order check for its bid, or the
 * login for a guest.
 */
class OneListCallback implements TaskCallback, AdapterView.OnItemClickListener {
	final HomeFragment2 fragment;
	private final OneListTask task;

	OneListCallback(HomeFragment2 fragment, OneListTask task, String action) {
		this.fragment = fragment;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		fragment.newPullToRefreshView.onHeaderRefreshComplete();
		fragment.loadingLayout.setVisibility(View.GONE);
		ArrayList<DataMap<String, Object>> list = (ArrayList<DataMap<String, Object>>) AppState.pendingData;
		if (task.code == 1000 && list != null && list.size() != 0) {
			fragment.noGoodsText.setVisibility(View.GONE);
		} else {
			fragment.noGoodsText.setVisibility(View.VISIBLE);
		}
		fragment.pendingTask = new PendingTask(fragment.context, list);
		fragment.goodsList.setAdapter(fragment.pendingTask);
		fragment.goodsList.setOnItemClickListener(this);
	}

	@Override
	public void onFailure() {
		fragment.newPullToRefreshView.onHeaderRefreshComplete();
		fragment.loadingLayout.setVisibility(View.GONE);
		Toast.makeText(fragment.context, fragment.getResources().getString(R.string.failure),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object goods = parent.getItemAtPosition(position);
		// The header and the footer of the list are no goods.
		if (goods instanceof DataMap) {
			// A guest signs in first, as for the other entries that need a token.
			if (AppState.userInfo == null || AppState.userInfo.get("token") == null
					|| AppState.userInfo.get("token").length() == 0) {
				Intent login = new Intent(fragment.context, LoginActivity.class);
				login.putExtra("from", "home");
				fragment.startActivity(login);
				return;
			}
			Intent intent = new Intent(fragment.context, MyPBCheckOrderActivity.class);
			intent.putExtra("from", "PBCOrder");
			intent.putExtra("bid", String.valueOf(((DataMap<String, Object>) goods).get("bid")));
			fragment.startActivity(intent);
		}
	}
}
