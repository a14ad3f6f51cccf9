/*
 * Adapter that shows each goods map in the platform's two-line row. The first line holds the name;
 * the second holds the currency-prefixed price and the panic_remaining text, with both numbers cut
 * to whole numbers by whole.
 */
package model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mx.store55535.R;

import java.util.ArrayList;

import data.DataMap;

/**
 * The rows of the panic-buying goods list: the goods' name, its price and how many are left.
 */
public class PendingTask extends BaseAdapter {

	private final Context context;
	private final ArrayList<DataMap<String, Object>> list;

	public PendingTask(Context context, ArrayList<DataMap<String, Object>> list) {
		this.context = context;
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		this.list = list == null ? new ArrayList<DataMap<String, Object>>() : list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					android.R.layout.simple_list_item_2, parent, false);
		}
		DataMap<String, Object> goods = list.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(
				String.valueOf(goods.get("name")));
		// Numbers arrive as decimals: "5.0" is shown as 5.
		((TextView) convertView.findViewById(android.R.id.text2)).setText(
				context.getString(R.string.currency_symbol) + whole(goods.get("price")) + "  "
						+ context.getString(R.string.panic_remaining, whole(goods.get("remain"))));
		return convertView;
	}

	private static int whole(Object number) {
		// Truncates toward zero: "5.0" gives 5, "12.9" gives 12, "-2.7" gives -2. A missing value
		// becomes "null", which parseDouble rejects with NumberFormatException.
		return (int) Double.parseDouble(String.valueOf(number));
	}
}
