package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * A tapped banner page. On the goods page it opens the graphic details, as swiping past the last
 * page does.
 */
class BannerClickListener implements View.OnClickListener {
	GoodsDetailsActivity.ImagePagerAdapter imageAdapter;
	final int position;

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
		}
	}
}
