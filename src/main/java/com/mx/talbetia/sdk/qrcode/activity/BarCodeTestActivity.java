package com.mx.talbetia.sdk.qrcode.activity;

import android.app.Activity;

/**
 * The QR code screen that the app opens; its content is not part of this code.
 */
public class BarCodeTestActivity extends Activity {
}
