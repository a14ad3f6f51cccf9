package com.mx.talbetia.lord.ui.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mx.talbetia.lord.common.util.PreferenceHelper;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store55535.R;

import config.AppState;

/**
 * Handles message 0 only: shows either the guest view or the signed-in view, depending on whether
 * a non-empty token exists.
 */
class UserInfoHandler extends Handler{
	final MyCenterFragment activity;
	
	UserInfoHandler(MyCenterFragment activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// A null map, a missing token and an empty token all count as signed out.
			if (AppState.userInfo == null || AppState.userInfo.get("token") == null
					|| AppState.userInfo.get("token").length() == 0) {
				activity.editorBtn.setText(activity.getResources().getString(R.string.the_login));
				activity.accountNumText.setText(activity.getResources().getString(R.string.tourists));
				activity.headImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.head));
				activity.qmjfText.setVisibility(View.INVISIBLE);
				// Clearing orderStatus and loaded lets the next signed-in message load order counts again.
				activity.orderStatus = null;
				activity.loaded = false;
				activity.nopayNum.setText("0");
				activity.nodeliveryNum.setText("0");
				activity.nogoodsNum.setText("0");
				activity.noevaluationNum.setText("0");
				activity.norefundNum.setText("0");
				activity.goldLayout.setVisibility(View.GONE);
			} else {
				activity.editorBtn.setText(activity.getResources().getString(R.string.set_up));
				//获取用户名
				SharedPreferences mSharedPreferences = PreferenceHelper.getInstance().getPreferences();
				// Falls back to an empty name if no account was ever stored.
				String local_username = mSharedPreferences.getString("phone_account", "");
					
				activity.accountNumText.setText(local_username);
				// With no logo, the head image keeps whatever it showed before.
				if (AppState.userInfo.get("logo") != null
						&& !AppState.userInfo.get("logo").equals("")) {
					ViewAnimator.loadImage(AppState.userInfo.get("logo"),
							activity.headImage, ImageView.ScaleType.CENTER_CROP);
				}

				// The loaded flag stops repeated messages from starting a second order request.
				// AccountInfoCallback clears it on failure so a later message retries.
				if (activity.orderStatus == null && !activity.loaded) {
					activity.loaded = true;
					activity.loadOrderStatus((ViewGroup) activity.rootView,
							false);
				}

				if (AppState.userInfo.get("cid") != null
						&& AppState.userInfo.get("cid").length() != 0) {
					activity.loadQmjf(AppState.userInfo.get("cid"));
				}
				
				activity.goldLayout.setVisibility(View.VISIBLE);
				activity.loadBalance();
			}
			break;
		default:
			break;
		}
	}
}
