/*
 * Builds a focusable popup with one text row per attribute, added in list order to
 * attributes_popup_list. The row whose id equals promotionId is drawn in font_color and the rest
 * in dark grey. A tap posts that attribute's map to the handler and dismisses the window.
 * showAtLocation only displays the window.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mx.store55535.R;

import java.util.ArrayList;

import data.DataMap;

/**
 * Lists the goods' attributes (name and price; the chosen one stands out). Choosing one sends it
 * to the handler as the message's obj and closes the popup.
 */
public class AttributesPopup {

	private final PopupWindow window;

	public AttributesPopup(Context context, final Handler handler, ArrayList<DataMap<String, String>> attributes,
			String promotionId) {
		window = new PopupWindow(LayoutInflater.from(context).inflate(R.layout.attributes_popup, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The background is set together with setOutsideTouchable so that a touch outside the
		// window closes it.
		window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		window.setOutsideTouchable(true);
		LinearLayout list = (LinearLayout) window.getContentView().findViewById(R.id.attributes_popup_list);
		for (final DataMap<String, String> attribute : attributes) {
			TextView item = new TextView(context);
			// Padding is in pixels, so the rows look smaller on denser screens.
			item.setPadding(20, 20, 20, 20);
			item.setText(attribute.get("name") + "  " + context.getString(R.string.currency_symbol)
					+ attribute.get("price"));
			// equals is called on the attribute's id, so each attribute must carry "id"; a null
			// promotionId simply highlights none.
			item.setTextColor(attribute.get("id").equals(promotionId) ? context.getResources().getColor(R.color.font_color)
					: 0xff333333);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The message's what is 0 and its obj is the chosen attribute map.
					handler.obtainMessage(0, attribute).sendToTarget();
					window.dismiss();
				}
			});
			list.addView(item);
		}
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		window.showAtLocation(parent, gravity, x, y);
	}
}
