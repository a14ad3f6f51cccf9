package com.mx.talbetia.lord.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.mx.store55535.R;
import com.mx.talbetia.lord.common.exception.MyApplication;

/**
 * Small view helpers: the press animation, picture loading and the contact dialog.
 */
public class ViewAnimator {

	/** Shrinks the view to the given scale and back, as a press effect. */
	public static void animateClick(View view, float scale) {
		ScaleAnimation animation = new ScaleAnimation(1f, scale, 1f, scale,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(100);
		animation.setRepeatCount(1);
		animation.setRepeatMode(ScaleAnimation.REVERSE);
		view.startAnimation(animation);
	}

	/** Shows the picture at url in the view, with the given scale type when there is one. */
	public static void loadImage(String url, ImageView imageView, ImageView.ScaleType scaleType) {
		if (scaleType != null) {
			imageView.setScaleType(scaleType);
		}
		MyApplication.getInstance().imageLoader.displayImage(url, imageView,
				MyApplication.getInstance().displayOptions);
	}

	/** Shows the phone and address; the call button dials the phone. */
	public static void showContactDialog(final Context context, final String phone, String address) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.contact_us)
				.setMessage(phone + "\n" + address)
				.setPositiveButton(R.string.call, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
					}
				})
				.setNegativeButton(R.string.cancel, null).show();
	}
}
