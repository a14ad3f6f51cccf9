package com.mx.talbetia.lord.ui.activity;

/**
 * Placeholder so this branch compiles; the login issue brings the real screen.
 */
public class LoginActivity extends BaseActivity {
}
