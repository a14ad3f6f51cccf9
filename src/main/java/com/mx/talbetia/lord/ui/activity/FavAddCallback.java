/*
 * Reloads the store info after an add-favorite request succeeds, so the favorite button is bound
 * again; a failure changes nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import callback.TaskCallback;

class FavAddCallback
  implements TaskCallback {
	final StoreHomeFragment fragment;

	  FavAddCallback(StoreHomeFragment fragment) {

		  this.fragment = fragment;
	  }

  @Override
  public void onSuccess() {
    fragment.requestStoreInfo(fragment.context,  null, true);
  }

  @Override
  public void onFailure() { }
}
