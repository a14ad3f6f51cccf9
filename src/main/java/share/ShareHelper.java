package share;

import android.content.Context;
import android.content.Intent;

/**
 * Shares a page through Android's share chooser.
 */
public class ShareHelper {

	public static void share(Context context, String title, String content, String url) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, content + " " + url);
		context.startActivity(Intent.createChooser(intent, title));
	}
}
