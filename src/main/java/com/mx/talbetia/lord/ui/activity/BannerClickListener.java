package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * A tapped banner page. The mall home opens the event of the banner at that position; the goods
 * page opens the graphic details, as swiping past the last page does.
 */
class BannerClickListener implements View.OnClickListener {
	HomeFragment.BannerPagerAdapter adapter;
	GoodsDetailsActivity.ImagePagerAdapter imageAdapter;
	private final int position;

	BannerClickListener(HomeFragment.BannerPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	BannerClickListener(GoodsDetailsActivity.ImagePagerAdapter adapter, int position) {
		imageAdapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (imageAdapter != null) {
			GoodsDetailsActivity activity = imageAdapter.activity;
			if (activity.goodsInfo != null && activity.goodsInfo.get("id") != null
					&& activity.goodsInfo.get("uid") != null) {
				Intent intent = new Intent(activity, HtmlGraphicDetailsActivity.class);
				intent.putExtra("uid", activity.goodsInfo.get("uid").toString());
				intent.putExtra("id", activity.goodsInfo.get("id").toString());
				activity.startActivity(intent);
			}
			return;
		}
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
