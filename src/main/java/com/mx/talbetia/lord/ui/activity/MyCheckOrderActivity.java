package com.mx.talbetia.lord.ui.activity;

/**
 * A screen that the app opens; its content is not part of this code.
 */
public class MyCheckOrderActivity extends BaseActivity {
}
