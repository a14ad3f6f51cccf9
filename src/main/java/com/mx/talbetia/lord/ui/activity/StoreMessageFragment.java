/*
 * Inflates the store message tab and forwards taps on its five entries to a listener as an index.
 * setListener has to be called before any entry is tapped, because each click calls the listener
 * directly.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mx.store55535.R;

/**
 * The store's message tab: return is action 0; all goods, new, discount and broadcast are 1 to 4,
 * as the store header's entries are.
 */
public class StoreMessageFragment extends Fragment {

	public interface StoreMessageFragmentListener {
		void onMessageAction(int index);
	}

	/**
	 * An entry's position in this array is the action number it reports, so reordering the array
	 * changes what each button means to the listener.
	 */
	private static final int[] ENTRIES = { R.id.store_message_return, R.id.store_message_allbaby,
			R.id.store_message_new, R.id.store_message_discount, R.id.store_message_broadcast };

	private StoreMessageFragmentListener listener;

	public void setListener(StoreMessageFragmentListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.store_message, container, false);
		for (int i = 0; i < ENTRIES.length; i++) {
			// Copying the index into a final local gives each anonymous listener its own index.
			final int action = i;
			view.findViewById(ENTRIES[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onMessageAction(action);
				}
			});
		}
		return view;
	}
}
