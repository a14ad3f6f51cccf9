package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

import data.DataMap;

/**
 * A tap on an ad page opens the ad's link in HtmlGraphicDetailsActivity; a page without a link
 * (or the placeholder page) does nothing.
 */
class AdPageClickListener implements View.OnClickListener {
	final HomeFragment2.ImagePagerAdapter adapter;
	private final int position;

	AdPageClickListener(HomeFragment2.ImagePagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		HomeFragment2 fragment = adapter.fragment;
		if (fragment.adList == null || position >= fragment.adList.size()) {
			return;
		}
		DataMap<String, String> ad = fragment.adList.get(position);
		if (ad.get("link") != null && !ad.get("link").equals("")) {
			Intent intent = new Intent(fragment.context, HtmlGraphicDetailsActivity.class);
			intent.putExtra("strUrl", ad.get("link"));
			fragment.startActivity(intent);
		}
	}
}
