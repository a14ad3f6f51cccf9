/*
 * Binds each goods map in the list to a row of the mall home layout, reusing a recycled row when
 * one is passed in. The picture loads only when "picture" is non-empty, and a missing name shows
 * as empty text. The price line is the currency symbol followed by "dprice" when it parses to a
 * non-zero number, otherwise "price". A tap hands the row's whole map to
 * IntentLauncher.launchGoods. The list is held by reference, not copied.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mx.store55535.R;
import com.mx.talbetia.lord.ui.view.IntentLauncher;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

import java.util.ArrayList;

import data.DataMap;

/**
 * The mall home's goods: picture, name, and the discount price, or the price when there is no
 * discount ("0" or "0.00"). A row opens its goods details.
 */
public class GoodsListAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<DataMap<String, Object>> list;

	public GoodsListAdapter(Context context, ArrayList<DataMap<String, Object>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stays with its goods only while the list order
		// stays the same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mall_home_goods_item, parent, false);
		}
		final DataMap<String, Object> goods = list.get(position);
		ImageView picture = (ImageView) convertView.findViewById(R.id.goods_item_picture);
		TextView name = (TextView) convertView.findViewById(R.id.goods_item_name);
		TextView price = (TextView) convertView.findViewById(R.id.goods_item_price);
		if (goods.get("picture") != null && !goods.get("picture").equals("")) {
			ViewAnimator.loadImage(goods.get("picture").toString(), picture, null);
		}
		name.setText(goods.get("name") == null ? "" : goods.get("name").toString());
		// Example: a dprice of "0.00", or the Double 0.0 that prints as "0.0", parses to 0, so
		// "price" is shown. A dprice of "12.5" is shown as it is. A non-numeric dprice throws
		// NumberFormatException from Float.parseFloat.
		Object shown = goods.get("dprice") != null && !goods.get("dprice").equals("")
				&& Float.parseFloat(goods.get("dprice").toString()) != 0 ? goods.get("dprice") : goods.get("price");
		// When both values are missing, only the currency symbol is shown.
		price.setText(context.getResources().getString(R.string.currency_symbol) + (shown == null ? "" : shown));
		// The listener is set again on every bind, so a recycled row opens the goods it now shows
		// rather than the goods it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentLauncher.launchGoods(context, goods);
			}
		});
		return convertView;
	}
}
