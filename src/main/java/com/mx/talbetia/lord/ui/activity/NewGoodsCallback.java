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
	final StoreHomeFragment outerFragment;
	private  Context context=null;
	private  GoodsListTask loadTask=null;
	private  final 	String requestType;
	  NewGoodsCallback(StoreHomeFragment storehomefragment, String newGoods, Context  cont, GoodsListTask task) {

		  outerFragment = storehomefragment;
		  requestType=newGoods;
		  context=cont;
		  loadTask=task;
	  }

  @Override
  public void onSuccess() {

    // Refresh completion and the adapter update happen for any result code. The adapter is created
    // while it shows nothing (it may hold the list from before the first load, null) and is only
    // notified after that.
    if(requestType.equals("NEWGOOD")) {
    	outerFragment.refreshView.onHeaderRefreshComplete();
      outerFragment.goodsRequested = false;
       outerFragment.loadingLayout.setVisibility(View.GONE);
       if(outerFragment.goodsAdapter == null || outerFragment.goodsAdapter.getCount() == 0) {
          outerFragment.goodsAdapter = new StoreGoodsAdapter(context, AppState.goodsList, "StoreActivity");
          outerFragment.goodsListView.setAdapter(outerFragment.goodsAdapter);
       } else {
          outerFragment.goodsAdapter.notifyDataSetChanged();
       }
    }
    // 1000 with an empty list and 1001 both show the no-goods text. Any other code leaves those
    // views unchanged.
    if(loadTask.resultCode == 1000) {
       if(requestType.equals("NEWGOOD")) {
          if(AppState.goodsList != null && AppState.goodsList.size() != 0) {
        	  outerFragment.recommendedName.setVisibility(View.VISIBLE);
        	  outerFragment.goodsHasItems = true;
        	  outerFragment.noGoodsText.setVisibility(View.GONE);
          } else {
        	  outerFragment.recommendedName.setVisibility(View.GONE);
        	  outerFragment.goodsHasItems = false;
        	  outerFragment.noGoodsText.setVisibility(View.VISIBLE);
          }
       }
    } else if(loadTask.resultCode == 1001) {
       if(requestType.equals("NEWGOOD")) {
          outerFragment.recommendedName.setVisibility(View.GONE);
          outerFragment.goodsHasItems = false;
          outerFragment.noGoodsText.setVisibility(View.VISIBLE);
       }
    }
  }

  /**
   * Clearing goodsRequested lets a later onCreateView send the request again while
   * AppState.goodsList is still null.
   */
  @Override
  public void onFailure() {

    Toast.makeText(context, outerFragment.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();

    if(requestType.equals("NEWGOOD")) {
    	outerFragment.refreshView.onHeaderRefreshComplete();
    	outerFragment.recommendedName.setVisibility(View.GONE);
    	outerFragment.loadingLayout.setVisibility(View.GONE);
       outerFragment.goodsRequested = false;
       if(outerFragment.goodsAdapter == null || outerFragment.goodsAdapter.getCount() == 0) {
          outerFragment.goodsAdapter = new StoreGoodsAdapter(context, AppState.goodsList, "StoreActivity");
          outerFragment.goodsListView.setAdapter(outerFragment.goodsAdapter);
       } else {
          outerFragment.goodsAdapter.notifyDataSetChanged();
       }
    }
  }
}
