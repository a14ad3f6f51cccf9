package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mx.store55535.R;

/**
 * The cart tab of the main screen: its "go shopping" text asks the listener for action 0 (back to
 * the home tab).
 */
public class CartFragment extends Fragment {

	public interface CartFragmentListener {
		public void onCartAction(int index);
	}

	private CartFragmentListener listener;

	public void setListener(CartFragmentListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TextView view = new TextView(getActivity());
		view.setGravity(Gravity.CENTER);
		view.setText(R.string.cart_go_shopping);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onCartAction(0);
			}
		});
		return view;
	}
}
