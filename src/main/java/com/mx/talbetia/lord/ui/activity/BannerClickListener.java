package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * A banner page tapped: the mall home opens the event of the banner at that position.
 */
class BannerClickListener implements View.OnClickListener {
	final HomeFragment.BannerPagerAdapter adapter;
	private final int position;

	BannerClickListener(HomeFragment.BannerPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		HomeFragment fragment = adapter.fragment;
		// The default picture (no banners) has no event to open.
		if (fragment.bannerList != null && fragment.bannerList.size() > position
				&& fragment.bannerList.get(position).get("id") != null
				&& !fragment.bannerList.get(position).get("id").equals("")) {
			Intent intent = new Intent(fragment.context, MallEventActivity.class);
			intent.putExtra("id", fragment.bannerList.get(position).get("id").toString());
			intent.putExtra("from", "homeShop");
			fragment.startActivity(intent);
		}
	}
}
