/*
 * The category tab shows a single centred text view built in code; no layout is inflated and no
 * data is loaded. A new view is built each time the fragment's view is created.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mx.store55535.R;

/**
 * The category tab of the main screen.
 */
public class CategoryFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TextView view = new TextView(getActivity());
		view.setGravity(Gravity.CENTER);
		view.setText(R.string.toast_reminder_colourful10);
		return view;
	}
}
