/*
 * Turns a goods-info reply into the goods details screen. With code 1000 and a result, the result
 * becomes the activity's goodsInfo, and the text and number helpers fill every view from it. The
 * banner and its indicators are then built, and three follow-up requests start from the shop's uid
 * and the goods' url. Any other code shows a reminder toast and leaves the screen unchanged.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Paint;
import android.view.View;
import android.widget.Toast;

import com.mx.store55535.R;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

import java.util.ArrayList;

import api.ApiConfig;
import callback.TaskCallback;
import data.DataMap;
import goods.GoodsInfoTask;

/**
 * Fills the goods page from GINFO: texts, price and stock, start countdown, attributes, sold-out
 * label, contact and share fields and the banner; then asks whether the store is open and in the
 * mall, and loads the web details.
 */
class GoodsInfoCallback implements TaskCallback {
	final GoodsDetailsActivity activity;
	private final GoodsInfoTask task;
	private final String gid;

	GoodsInfoCallback(GoodsDetailsActivity activity, GoodsInfoTask task, String gid) {
		this.activity = activity;
		this.task = task;
		this.gid = gid;
	}

	/**
	 * A missing key gives an empty string rather than null, so setText and the string
	 * concatenations below never see null.
	 */
	private String text(String key) {
		Object value = activity.goodsInfo.get(key);
		return value == null ? "" : value.toString();
	}

	/**
	 * An empty or missing field counts as 0. Any other text must parse as a float, for example
	 * "12.5" gives 12.5; otherwise parseFloat throws.
	 */
	private float number(String key) {
		return text(key).length() == 0 ? 0 : Float.parseFloat(text(key));
	}

	@Override
	public void onSuccess() {
		if (task.code != 1000 || task.result == null) {
			Toast.makeText(activity, R.string.toast_reminder_colourful10, Toast.LENGTH_SHORT).show();
			return;
		}
		String currency = activity.getResources().getString(R.string.currency_symbol);
		// goodsInfo must be set before the first text or number call, since both helpers read from
		// it.
		activity.goodsInfo = task.result;
		activity.goodsNameView.setText(text("name"));
		activity.price = number("price");
		activity.stock = number("amount");
		activity.priceView.setText(currency + activity.priceFormat.format(activity.price));
		if (number("integral") > 0) {
			activity.sendIntegralLayout.setVisibility(View.VISIBLE);
			activity.sendIntegralView.setText(text("integral"));
		}
		activity.originalPriceView.setText(currency + text("oprice"));
		activity.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		activity.salesView.setText(text("sales"));
		activity.amountView.setText(text("amount"));
		ViewAnimator.loadImage(text("logo"), activity.storeLogoView, null);
		activity.storeNameView.setText(text("shop_name"));
		if (text("warranty").length() != 0) {
			activity.warrantyLayout.setVisibility(View.VISIBLE);
			activity.warrantyDateView.setText(text("warranty"));
		}
		activity.detailInfoView.setText(text("info"));
		// The value is split as seconds. For example, 90061 gives 1 day, 3661 % 86400 / 3600 = 1
		// hour, 61 / 60 = 1 minute and 1 second.
		long remain = (long) number("remain");
		if (remain > 0) {
			activity.started = false;
			activity.startEarlyLayout.setVisibility(View.VISIBLE);
			activity.startEarlyDayView.setText(String.valueOf(remain / 86400));
			activity.startEarlyHourView.setText(String.valueOf(remain % 86400 / 3600));
			activity.startEarlyMinuteView.setText(String.valueOf(remain % 3600 / 60));
			activity.startEarlySecondView.setText(String.valueOf(remain % 60));
		}
		activity.attributeList = (ArrayList<DataMap<String, String>>) activity.goodsInfo.get("attr");
		if (activity.attributeList != null && activity.attributeList.size() != 0) {
			activity.shopAttributesLayout.setVisibility(View.VISIBLE);
			activity.attrLineView.setVisibility(View.VISIBLE);
			activity.shopAttributesView.setText(R.string.goods_choose_attributes);
			for (DataMap<String, String> attribute : activity.attributeList) {
				// An attribute whose id equals promotionId replaces the default label. If none
				// match, the default text stays.
				if (attribute.get("id").equals(activity.promotionId)) {
					activity.shopAttributesView.setText(attribute.get("name"));
				}
			}
		}
		activity.soldLabelsView.setVisibility(activity.stock <= 0 ? View.VISIBLE : View.GONE);
		activity.contactPhone = text("phone");
		activity.contactAddress = text("address");
		activity.shareTitle = text("name");
		activity.shareContent = text("info");
		activity.shareUrl = ApiConfig.baseUrl + text("url") + "/id/" + text("id");
		activity.bannerUrls = (ArrayList<String>) activity.goodsInfo.get("pics");
		activity.setupBanner();
		activity.viewPager.setAdapter(activity.adapter);
		activity.setupIndicators();
		activity.viewPager.setOnPageChangeListener(activity.new PageChangeListener());
		// These requests need the shop's uid and the goods' url from this reply, so they can only
		// start once it has been applied.
		activity.loadBusinessInfo(text("uid"));
		activity.loadShopInMall(text("uid"));
		activity.loadWebDetails(text("url"), gid);
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, R.string.failure, Toast.LENGTH_SHORT).show();
	}
}
