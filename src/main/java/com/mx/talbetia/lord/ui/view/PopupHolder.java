package com.mx.talbetia.lord.ui.view;

import android.widget.PopupWindow;

/**
 * A popup window a screen keeps so that it can dismiss it when it ends.
 */
public class PopupHolder extends PopupWindow {
}
