package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.mx.store55535.R;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

import java.util.ArrayList;

import callback.TaskCallback;
import data.DataMap;
import task.MoneyTask;

/**
 * Fills the order from the CHECHORDER reply: the goods, its unit price, the remaining stock as
 * maxCount, the user's gold balance and the pay choices. The count starts at 1.
 */
class CheckOrderCallback implements TaskCallback {
	final MyPBCheckOrderActivity activity;
	private final MoneyTask response;

	CheckOrderCallback(MyPBCheckOrderActivity activity, MoneyTask response) {
		this.activity = activity;
		this.response = response;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess() {
		if (response.code == 1000) {
			ViewAnimator.loadImage(response.result.get("picture").toString(),
					activity.goodsImage, null);
			activity.goodsDescribe.setText(response.result.get("description")
					.toString());
			// Numbers arrive as decimals: "5.0" is read as 5.
			activity.unitPrice = (int) Double.parseDouble(response.result.get(
					"price").toString());
			activity.maxCount = (int) Double.parseDouble(response.result.get(
					"remain").toString());
			activity.goldBalance = (int) Double.parseDouble(response.result
					.get("money").toString());
			activity.goodsPrice.setText(activity.getResources().getString(
					R.string.currency_symbol)
					+ activity.unitPrice);
			activity.remainingNumber.setText(activity.maxCount + "");

			// Each pay choice names a button and gives it its pay type as the tag; buttons left
			// over are hidden.
			ArrayList<DataMap<String, Object>> pays = (ArrayList<DataMap<String, Object>>) response.result
					.get("pays");
			RadioButton[] buttons = { activity.radioButton0,
					activity.radioButton1, activity.radioButton2 };
			for (int i = 0; i < buttons.length; i++) {
				if (i < pays.size()) {
					buttons[i].setText(pays.get(i).get("name").toString());
					buttons[i].setTag(pays.get(i).get("paytype").toString());
				} else {
					buttons[i].setVisibility(View.GONE);
				}
			}

			activity.count = 1;
			activity.updateCount(activity.count);
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity,
				activity.getResources().getString(R.string.failure),
				Toast.LENGTH_SHORT).show();
	}
}
