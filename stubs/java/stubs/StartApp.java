package stubs;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mx.talbetia.lord.ui.activity.HomeShopActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import api.ApiConfig;

/**
 * The start command (see README): not a test. Starts the stand-in server, points the app at it,
 * launches the main screen as the launcher does, lets its start-up requests finish and prints the
 * texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start();
		ApiConfig.url = server.url();
		ApiConfig.baseUrl = server.baseUrl();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		HomeShopActivity activity = Robolectric.buildActivity(HomeShopActivity.class, launch).setup().get();
		for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end;) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		System.out.println("---- " + activity.getClass().getSimpleName() + " shows:");
		print(activity.getWindow().getDecorView());
		System.out.println("----");
		server.stop();
	}

	/** The texts of the text views that are on the screen, in the order of the views. */
	private static void print(View view) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() != 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
