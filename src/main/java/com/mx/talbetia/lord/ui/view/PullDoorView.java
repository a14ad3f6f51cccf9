package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The door of the welcome ad: a layer over the main screen that the user drags up to open (the
 * main screen's DoorTouchListener scrolls it).
 */
public class PullDoorView extends RelativeLayout {

	public PullDoorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
