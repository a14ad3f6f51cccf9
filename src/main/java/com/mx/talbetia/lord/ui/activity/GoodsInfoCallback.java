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

	GoodsInfoCallback(GoodsDetailsActivity goodsdetailsactivity, GoodsInfoTask task, String gid) {
		activity = goodsdetailsactivity;
		this.task = task;
		this.gid = gid;
	}

	private String text(String key) {
		Object value = activity.goodsInfo.get(key);
		return value == null ? "" : value.toString();
	}

	private float number(String key) {
		return text(key).length() == 0 ? 0 : Float.parseFloat(text(key));
	}

	@Override
	public void onSuccess() {
		if (task.code != 1000 || task.result == null) {
			Toast.makeText(activity, R.string.toast_reminder_colourful10, Toast.LENGTH_SHORT).show();
			return;
		}
		GoodsDetailsActivity a = activity;
		String currency = a.getResources().getString(R.string.currency_symbol);
		a.goodsInfo = task.result;
		a.goodsNameView.setText(text("name"));
		a.price = number("price");
		a.stock = number("amount");
		a.priceView.setText(currency + a.priceFormat.format(a.price));
		if (number("integral") > 0) {
			a.sendIntegralLayout.setVisibility(View.VISIBLE);
			a.sendIntegralView.setText(text("integral"));
		}
		a.originalPriceView.setText(currency + text("oprice"));
		a.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		a.salesView.setText(text("sales"));
		a.amountView.setText(text("amount"));
		ViewAnimator.loadImage(text("logo"), a.storeLogoView, null);
		a.storeNameView.setText(text("shop_name"));
		if (text("warranty").length() != 0) {
			a.warrantyLayout.setVisibility(View.VISIBLE);
			a.warrantyDateView.setText(text("warranty"));
		}
		a.detailInfoView.setText(text("info"));
		long remain = (long) number("remain");
		if (remain > 0) {
			a.started = false;
			a.startEarlyLayout.setVisibility(View.VISIBLE);
			a.startEarlyDayView.setText(String.valueOf(remain / 86400));
			a.startEarlyHourView.setText(String.valueOf(remain % 86400 / 3600));
			a.startEarlyMinuteView.setText(String.valueOf(remain % 3600 / 60));
			a.startEarlySecondView.setText(String.valueOf(remain % 60));
		}
		a.attributeList = (ArrayList<DataMap<String, String>>) a.goodsInfo.get("attr");
		if (a.attributeList != null && a.attributeList.size() != 0) {
			a.shopAttributesLayout.setVisibility(View.VISIBLE);
			a.attrLineView.setVisibility(View.VISIBLE);
			a.shopAttributesView.setText(R.string.goods_choose_attributes);
			for (DataMap<String, String> attribute : a.attributeList) {
				if (attribute.get("id").equals(a.promotionId)) {
					a.shopAttributesView.setText(attribute.get("name"));
				}
			}
		}
		a.soldLabelsView.setVisibility(a.stock <= 0 ? View.VISIBLE : View.GONE);
		a.contactPhone = text("phone");
		a.contactAddress = text("address");
		a.shareTitle = text("name");
		a.shareContent = text("info");
		a.shareUrl = ApiConfig.baseUrl + text("url") + "/id/" + text("id");
		a.bannerUrls = (ArrayList<String>) a.goodsInfo.get("pics");
		a.setupBanner();
		a.viewPager.setAdapter(a.adapter);
		a.setupIndicators();
		a.viewPager.setOnPageChangeListener(a.new PageChangeListener());
		a.loadBusinessInfo(text("uid"));
		a.loadShopInMall(text("uid"));
		a.loadWebDetails(text("url"), gid);
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, R.string.failure, Toast.LENGTH_SHORT).show();
	}
}
