/*
 * Applies the ad response to HomeFragment2. On code 1000 with a result, it stores the url and ad
 * list, then rebuilds pages before dots, because the dots are sized from the pages. After that it
 * attaches the adapter and page listener and sets adLoaded. Missing keys keep their earlier
 * values, and a failure changes nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import java.util.ArrayList;

import callback.TaskCallback;
import data.DataMap;
import task.AdResponse;

class AdLoadCallback implements TaskCallback {
	final HomeFragment2 fragment;
	private final AdResponse response;

	AdLoadCallback(HomeFragment2 fragment, AdResponse response) {
		this.fragment = fragment;
		this.response = response;
	}

	@Override
	public void onSuccess() {
		if (response.code == 1000) {
			if (response.result != null && !response.result.equals("")) {
				if (response.result.get("url") != null
						&& !response.result.get("url").equals("")) {
					fragment.adUrl = response.result.get("url").toString();
				}

				if (response.result.get("ad") != null
						&& !response.result.get("ad").equals("")) {
					// Any value other than an ArrayList fails this cast with ClassCastException.
					fragment.adList = (ArrayList<DataMap<String, String>>) response.result
							.get("ad");
				}

				fragment.buildPageViews();
				fragment.buildIndicators();

				fragment.viewPager.setAdapter(fragment.adapter);
				fragment.viewPager.setOnPageChangeListener(

						fragment.new PageChangeListener());
				fragment.adLoaded = true;
			}
		}

	}

	@Override
	public void onFailure() {

	}
}
