package popup;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mx.store55535.R;

import config.AppState;

/**
 * The signed-in user's menu beside the settings button of the personal centre. Logging out clears
 * the user and sends message 0 to the handler, which then shows the guest state.
 */
public class AvatarPopup extends PopupWindow {

	public AvatarPopup(Context context, final Handler handler) {
		super(LayoutInflater.from(context).inflate(R.layout.avatar_popup, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		getContentView().findViewById(R.id.avatar_logout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppState.userInfo = null;
				dismiss();
				handler.sendEmptyMessage(0);
			}
		});
	}
}
