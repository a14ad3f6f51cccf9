package com.mx.talbetia.lord.ui.activity;

import callback.TaskCallback;

class FavDelCallback
  implements TaskCallback {
	final StoreHomeFragment outerFragment;

	  FavDelCallback(StoreHomeFragment storehomefragment) {

		  outerFragment = storehomefragment;
	  }

  /**
   * Reloading store info rebinds the collect button from the server's "collect" value.
   */
  @Override
  public void onSuccess() {
    outerFragment.requestStoreInfo(outerFragment.context,  null, true);
  }
  /**
   * Failure leaves the button as it was.
   */
  @Override
  public void onFailure() { }
}
