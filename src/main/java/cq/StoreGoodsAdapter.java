/*
 * Adapter over a list of goods maps. Each row is inflated from store_goods_item only when there is
 * none to reuse, then filled with the picture, the name and the price prefixed by the currency
 * symbol. Each row gets a click that passes its map to IntentLauncher.launchGoods. The list is
 * held by reference, so changes to it appear after notifyDataSetChanged.
 */
package cq;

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
 * The store's goods list: picture, name and price; an item opens its goods details.
 */
public class StoreGoodsAdapter extends BaseAdapter {

	private final Context context;

	private final ArrayList<DataMap<String, Object>> goodsList;

	public StoreGoodsAdapter(Context context, ArrayList<DataMap<String, Object>> goodsList, String from) {
		this.context = context;
		this.goodsList = goodsList;
	}

	@Override
	public int getCount() {
		// A null list gives an empty adapter, so getItem and getView are never asked for a
		// position.
		return goodsList == null ? 0 : goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.store_goods_item, parent, false);
		}
		// Final so the click listener captures this row's map; the listener is set again on every
		// bind, so a reused row opens its new goods.
		final DataMap<String, Object> goods = goodsList.get(position);
		// Passing null keeps the scale type the layout gives the image; a missing picture or name
		// becomes the text "null".
		ViewAnimator.loadImage(String.valueOf(goods.get("picture")),
				(ImageView) convertView.findViewById(R.id.store_goods_item_image), null);
		((TextView) convertView.findViewById(R.id.store_goods_item_name)).setText(String.valueOf(goods.get("name")));
		((TextView) convertView.findViewById(R.id.store_goods_item_price)).setText(
				context.getString(R.string.currency_symbol) + goods.get("price"));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentLauncher.launchGoods(context, goods);
			}
		});
		return convertView;
	}
}
