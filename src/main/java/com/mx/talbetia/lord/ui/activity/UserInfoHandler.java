/*
 * Refreshes MyCenterFragment's account area when it receives message 0; other codes are ignored.
 * Without a usable token it shows the guest state, resets every order count to "0" and hides the
 * gold area. With a token it shows the saved phone account and the logo if one is present. It then
 * requests order counts at most once, the integral when a cid exists, and the balance on every
 * message.
 */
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

class UserInfoHandler extends Handler{
	final MyCenterFragment fragment;
	
	UserInfoHandler(MyCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			if (AppState.userInfo == null || AppState.userInfo.get("token") == null
					|| AppState.userInfo.get("token").length() == 0) {
				fragment.editorBtn.setText(fragment.getResources().getString(R.string.the_login));
				fragment.accountNumText.setText(fragment.getResources().getString(R.string.tourists));
				fragment.headImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.head));
				fragment.qmjfText.setVisibility(View.INVISIBLE);
				// Clearing orderStatus and loaded lets the next signed-in message load order counts again.
				fragment.orderStatus = null;
				fragment.loaded = false;
				fragment.nopayNum.setText("0");
				fragment.nodeliveryNum.setText("0");
				fragment.nogoodsNum.setText("0");
				fragment.noevaluationNum.setText("0");
				fragment.norefundNum.setText("0");
				fragment.goldLayout.setVisibility(View.GONE);
			} else {
				fragment.editorBtn.setText(fragment.getResources().getString(R.string.set_up));
				//获取用户名
				SharedPreferences mSharedPreferences = PreferenceHelper.getInstance().getPreferences();
				// Falls back to an empty name when no phone_account has been saved.
				String local_username = mSharedPreferences.getString("phone_account", "");
					
				fragment.accountNumText.setText(local_username);
				// Without a logo, the head image keeps whatever it showed before.
				if (AppState.userInfo.get("logo") != null
						&& !AppState.userInfo.get("logo").equals("")) {
					ViewAnimator.loadImage(AppState.userInfo.get("logo"),
							fragment.headImage, ImageView.ScaleType.CENTER_CROP);
				}

				// loaded is set before the request, so a second message that arrives before the
				// reply sends nothing more. AccountInfoCallback clears it on code 1001 or on
				// failure, so a later message retries.
				if (fragment.orderStatus == null && !fragment.loaded) {
					fragment.loaded = true;
					fragment.loadOrderStatus((ViewGroup) fragment.rootView,
							false);
				}

				if (AppState.userInfo.get("cid") != null
						&& AppState.userInfo.get("cid").length() != 0) {
					fragment.loadQmjf(AppState.userInfo.get("cid"));
				}
				
				fragment.goldLayout.setVisibility(View.VISIBLE);
				fragment.loadBalance();
			}
			break;
		default:
			break;
		}
	}
}
