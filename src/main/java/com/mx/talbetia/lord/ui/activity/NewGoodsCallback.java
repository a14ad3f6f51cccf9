/*
 * Applies the result of a goods-list request to StoreHomeFragment's list, footer and header views.
 * Only requests of type "NEWGOOD" change any view. The task's resultCode decides whether the
 * empty-goods state is shown, and onFailure also shows a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.mx.store55535.R;

import callback.TaskCallback;
import dd.GoodsListTask;
import cq.StoreGoodsAdapter;
import config.AppState;

class NewGoodsCallback
  implements TaskCallback {
	final StoreHomeFragment fragment;
	private  Context context=null;
	private  GoodsListTask loadTask=null;
	/**
	 * Request name passed through from requestStoreData; it is compared with "NEWGOOD" before any
	 * view is changed.
	 */
	private  final 	String requestType;
	  NewGoodsCallback(StoreHomeFragment fragment, String requestType, Context  context, GoodsListTask task) {

		  this.fragment = fragment;
		  this.requestType=requestType;
		  this.context=context;
		  // Kept so that onSuccess can read the task's resultCode.
		  loadTask=task;
	  }

  @Override
  public void onSuccess() {

    // Refresh completion and the adapter update happen for any result code. The adapter is created
    // while it shows nothing (it may hold the list from before the first load, null) and is only
    // notified after that.
    if(requestType.equals("NEWGOOD")) {
    	fragment.refreshView.onHeaderRefreshComplete();
      // Cleared so that onCreateView may request goods again while AppState.goodsList is still
      // null.
      fragment.goodsRequested = false;
       fragment.loadingLayout.setVisibility(View.GONE);
       if(fragment.goodsAdapter == null || fragment.goodsAdapter.getCount() == 0) {
          fragment.goodsAdapter = new StoreGoodsAdapter(context, AppState.goodsList, "StoreActivity");
          fragment.goodsListView.setAdapter(fragment.goodsAdapter);
       } else {
          fragment.goodsAdapter.notifyDataSetChanged();
       }
    }
    // Code 1000 shows the header label and hides the no-goods text only when AppState.goodsList
    // has entries. Code 1001 always shows the empty state. Any other code leaves these views
    // unchanged.
    if(loadTask.resultCode == 1000) {
       if(requestType.equals("NEWGOOD")) {
          if(AppState.goodsList != null && AppState.goodsList.size() != 0) {
        	  fragment.recommendedName.setVisibility(View.VISIBLE);
        	  fragment.goodsHasItems = true;
        	  fragment.noGoodsText.setVisibility(View.GONE);
          } else {
        	  fragment.recommendedName.setVisibility(View.GONE);
        	  fragment.goodsHasItems = false;
        	  fragment.noGoodsText.setVisibility(View.VISIBLE);
          }
       }
    } else if(loadTask.resultCode == 1001) {
       if(requestType.equals("NEWGOOD")) {
          fragment.recommendedName.setVisibility(View.GONE);
          fragment.goodsHasItems = false;
          fragment.noGoodsText.setVisibility(View.VISIBLE);
       }
    }
  }

  @Override
  public void onFailure() {

    // The toast is shown for every request type, not only "NEWGOOD".
    Toast.makeText(context, fragment.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();

    if(requestType.equals("NEWGOOD")) {
    	fragment.refreshView.onHeaderRefreshComplete();
    	fragment.recommendedName.setVisibility(View.GONE);
    	fragment.loadingLayout.setVisibility(View.GONE);
       fragment.goodsRequested = false;
       // Uses the same adapter rule as onSuccess, so the list still gets an adapter after a failed
       // first load.
       if(fragment.goodsAdapter == null || fragment.goodsAdapter.getCount() == 0) {
          fragment.goodsAdapter = new StoreGoodsAdapter(context, AppState.goodsList, "StoreActivity");
          fragment.goodsListView.setAdapter(fragment.goodsAdapter);
       } else {
          fragment.goodsAdapter.notifyDataSetChanged();
       }
    }
  }
}
