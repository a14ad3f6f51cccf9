/*
 * Adapter that binds each news map to the platform's two-line list row, with title on the first
 * line and desc on the second. An inflated row is reused when the list view offers one, and both
 * texts are overwritten on every bind. The list is held by reference and read directly by
 * getCount. A missing key shows as "null" through String.valueOf.
 */
package items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import data.DataMap;

/**
 * The rows of a news list: title and description of each news.
 */
public class NewsItem extends BaseAdapter {

	private final Context context;
	private final ArrayList<DataMap<String, Object>> list;

	public NewsItem(Context context, ArrayList<DataMap<String, Object>> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					android.R.layout.simple_list_item_2, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(
				String.valueOf(list.get(position).get("title")));
		((TextView) convertView.findViewById(android.R.id.text2)).setText(
				String.valueOf(list.get(position).get("desc")));
		return convertView;
	}
}
