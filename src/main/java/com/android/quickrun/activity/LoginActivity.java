/*
 * Validates both fields, then posts them with the stored coordinates to the sign-in endpoint. On a
 * result of "0" it writes the account values the main screen relies on before switching to it.
 * Both request callbacks close the progress dialog first.
 */
package com.android.quickrun.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.urls.Urls;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrun.utils.Utils;
import com.android.quickrunzz.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign in with phone and password (customerLogin). On success it keeps userId, myphone and
 * password and opens the main screen.
 */
public class LoginActivity extends BaseAcitivty {

	private EditText phone;
	private EditText password;
	private Button login;

	@Override
	public int getContentView() {
		return R.layout.loginactivity;
	}

	@Override
	protected void initViews() {
		phone = (EditText) getView(R.id.inputphone);
		password = (EditText) getView(R.id.inputpassword);
		login = (Button) getView(R.id.loginbtn);
	}

	@Override
	protected void initListener() {
		login.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mTitle = "登录";
		// Prefills the last phone number that signed in, or leaves the field empty.
		phone.setText(Utils.obtainData(this, "myphone", "", "account"));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v != login) {
			return;
		}
		// The phone number is trimmed but the password is sent exactly as typed, spaces included.
		final String mobile = phone.getText().toString().trim();
		final String pwd = password.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			ToastUntil.show(this, "请输入手机号");
			return;
		}
		if (TextUtils.isEmpty(pwd)) {
			ToastUntil.show(this, "请输入密码");
			return;
		}
		startProgressDialog();
		// The "la" and "lo" values come from the same "account" store and are empty strings when
		// none were saved.
		new HttpRequestUtil(this).post(Urls.CUSTOMERLOGIN, new RequestParam().login(this, mobile, pwd,
				"0", Utils.obtainData(this, "la", "", "account"),
				Utils.obtainData(this, "lo", "", "account")).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String value) {
						stopProgressDialog();
						try {
							JSONObject answer = new JSONObject(value);
							// Any result other than "0", for example "1", shows the server's note
							// and keeps the user on this screen.
							if (!"0".equals(answer.getString("result"))) {
								ToastUntil.show(LoginActivity.this, answer.getString("note"));
								return;
							}
							// NewMainActivity treats a non-empty userId as signed in, so this
							// write decides whether it stays open or sends the user back here.
							Utils.saveData(LoginActivity.this, "userId",
									answer.getJSONObject("detail").getString("userId"), "account");
							Utils.saveData(LoginActivity.this, "myphone", mobile, "account");
							Utils.saveData(LoginActivity.this, "password", pwd, "account");
							startActivity(new Intent(LoginActivity.this, NewMainActivity.class));
							// Closing this screen keeps it out of the back stack behind the main
							// screen.
							finish();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, String value, Throwable throwable) {
						stopProgressDialog();
						ToastUntil.show(LoginActivity.this, "网络连接失败");
					}
				});
	}
}
