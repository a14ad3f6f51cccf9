/*
 * Draws coins as filled circles falling down the view. startDrop sizes the position and speed
 * arrays and posts run. run moves each coin by its speed every 16 ms, sends a coin past the bottom
 * back to the top at a random x, and invalidates so onDraw paints them. stopDrop clears the flag
 * and removes the pending frame.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.Random;

/**
 * Gold coins falling over the view: startDrop(count) lets that many coins fall from the top,
 * starting again at the top when they reach the bottom, until stopDrop().
 */
public class DropGoldView extends View implements Runnable {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random random = new Random();
	private float[] x, y, speed;
	private boolean dropping;

	public DropGoldView(Context context) {
		super(context);
		paint.setColor(Color.rgb(255, 200, 0));
	}

	public void startDrop(int count) {
		x = new float[count];
		y = new float[count];
		speed = new float[count];
		for (int i = 0; i < count; i++) {
			y[i] = -1;
			// Each coin falls 4 to 11 pixels per frame.
			speed[i] = 4 + random.nextInt(8);
		}
		dropping = true;
		// Removing a pending frame first keeps a second startDrop from running two frame loops at
		// once.
		removeCallbacks(this);
		post(this);
	}

	public void stopDrop() {
		dropping = false;
		removeCallbacks(this);
	}

	@Override
	public void run() {
		if (!dropping) {
			return;
		}
		for (int i = 0; i < y.length; i++) {
			y[i] += speed[i];
			if (y[i] < 0 || y[i] > getHeight()) {
				// nextInt needs a positive bound, and the width is still 0 before layout.
				x[i] = random.nextInt(Math.max(1, getWidth()));
				y[i] = 0;
			}
		}
		invalidate();
		postDelayed(this, 16);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!dropping) {
			return;
		}
		for (int i = 0; i < y.length; i++) {
			canvas.drawCircle(x[i], y[i], 12, paint);
		}
	}
}
