/*
 * Stores the page's array in newsList and leaves newsList as it was for any other result. onResult
 * always returns true, so any reply with a numeric code counts as read.
 */
package newstasks;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

import data.DataMap;
import request.AlipayRequestTask;

/**
 * NEWLIST: a page of news, kept in newsList.
 */
public class NewsListRequestTask extends AlipayRequestTask {

	public ArrayList<DataMap<String, Object>> newsList;

	public NewsListRequestTask(String text, Context context, ViewGroup parent, String json) {
		super(text, context, parent, json);
	}

	@Override
	protected boolean onResult(Object value) {
		if (value instanceof ArrayList) {
			newsList = (ArrayList<DataMap<String, Object>>) value;
		}
		return true;
	}
}
