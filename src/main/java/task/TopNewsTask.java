package task;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

import request.AlipayRequestTask;

/**
 * The headlines request (TOPNEW): the list of headlines, kept in topNews.
 */
public class TopNewsTask extends AlipayRequestTask {

	public ArrayList<Object> topNews;

	public TopNewsTask(String text, Context context, ViewGroup parent, String json) {
		super(text, context, parent, json);
	}

	@Override
	protected boolean onResult(Object value) {
		if (value instanceof ArrayList) {
			topNews = (ArrayList<Object>) value;
		}
		return true;
	}
}
