/*
 * Collects a phone number and password. An empty field stops the tap with a toast; otherwise a
 * ULOGIN request is built as JSON and sent, and UserLoginCallback handles the outcome with the
 * task.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mx.talbetia.lord.common.util.PasswordEncoder;
import com.mx.talbetia.lord.common.util.RequestBuilder;
import com.mx.store55535.R;

import java.util.HashMap;
import java.util.Map;

import config.AppConfig;
import task.LoginTask;

/**
 * Login: the phone and password go to the server with ULOGIN; a login it takes is kept by
 * LoginTask and the screen closes.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	EditText phoneEdit, passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		phoneEdit = (EditText) findViewById(R.id.login_phone);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		((Button) findViewById(R.id.login_button)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the phone is trimmed; the password is checked and sent exactly as typed, spaces
		// included.
		String phoneStr = phoneEdit.getText().toString().trim();
		String pwdStr = passwordEdit.getText().toString();
		if (phoneStr.length() == 0 || pwdStr.length() == 0) {
			Toast.makeText(this, R.string.login_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("phone", phoneStr);
		// The password goes through PasswordEncoder before it enters the parameter map.
		param.put("pwd", PasswordEncoder.encode(pwdStr));
		param.put("mid", AppConfig.merchantId);
		// The body nests the command name under "request" and the fields under "param" before
		// RequestBuilder turns it into JSON.
		Map<String, Object> postParam = new HashMap<String, Object>();
		postParam.put("request", "ULOGIN");
		postParam.put("param", param);
		LoginTask task = new LoginTask("", this, null, RequestBuilder.toJson(postParam));
		task.execute(new UserLoginCallback(this, task));
	}
}
