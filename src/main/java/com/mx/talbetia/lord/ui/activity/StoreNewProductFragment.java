/*
 * Inflates the store's new-product tab and reports its return tap through the listener given to
 * setListener, which has to be set before the button is tapped.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mx.store55535.R;

/**
 * The store's new-products tab; its return button tells the listener action 0.
 */
public class StoreNewProductFragment extends Fragment {

	public interface StoreNewProductFragmentListener {
		void onNewProductAction(int index);
	}

	private StoreNewProductFragmentListener listener;

	public void setListener(StoreNewProductFragmentListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.store_new_product, container, false);
		view.findViewById(R.id.store_new_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 0 is the same return action that StoreMessageFragment reports for its return
				// entry, so one handler can treat both alike.
				listener.onNewProductAction(0);
			}
		});
		return view;
	}
}
