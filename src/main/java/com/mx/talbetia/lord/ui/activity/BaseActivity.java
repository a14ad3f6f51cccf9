package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;

/**
 * The activity the app's plain screens are built on.
 */
public class BaseActivity extends Activity {
}
