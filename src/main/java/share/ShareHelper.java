package share;

import android.content.Context;
import android.content.Intent;

/**
 * Shares a page through Android's share chooser: the title as subject, the description and the
 * link as text.
 */
public class ShareHelper {

	public static void share(Context context, String title, String desc, String url) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, desc + "\n" + url);
		context.startActivity(Intent.createChooser(intent, title));
	}

	/** The friend circle is one of the share targets the chooser offers. */
	public static void shareToFriendCircle(Context context, String title, String desc, String url) {
		share(context, title, desc, url);
	}
}
