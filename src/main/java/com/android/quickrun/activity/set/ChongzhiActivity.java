/*
 * Checks that an amount was entered and runs the payment through PayTask on the click. Only when
 * the payment reports success does it post rechargeSuccessZFB with the same amount. The screen
 * closes when the backend answers result "0".
 */
package com.android.quickrun.activity.set;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.urls.Urls;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrunzz.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recharge the balance: the amount is paid through the payment service, and only a payment that
 * went through is reported to the backend (rechargeSuccessZFB).
 */
public class ChongzhiActivity extends BaseAcitivty {

	private EditText amount;
	private Button submit;

	@Override
	public int getContentView() {
		return R.layout.chongzhiactivity;
	}

	@Override
	protected void initViews() {
		mTitle = "充值";
		amount = (EditText) getView(R.id.money_edit);
		submit = (Button) getView(R.id.submit);
	}

	@Override
	protected void initListener() {
		submit.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v != submit) {
			return;
		}
		String money = amount.getText().toString().trim();
		// Only an empty field is refused here; the text is passed on as typed after trimming.
		if (TextUtils.isEmpty(money)) {
			ToastUntil.show(this, "请输入充值金额");
			return;
		}
		// A false return stops here, so the backend is told only about payments that succeeded.
		if (!new PayTask(this).pay("recharge " + money)) {
			ToastUntil.show(this, "支付失败");
			return;
		}
		new HttpRequestUtil(this).post(Urls.RECHARGESUCCESSZFB + "?param=",
				new RequestParam().rechargeSuccessZFB(this, money).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String value) {
						try {
							JSONObject answer = new JSONObject(value);
							// The note is shown whatever the result; any result other than "0"
							// keeps the screen open for another try.
							ToastUntil.show(ChongzhiActivity.this, answer.getString("note"));
							if ("0".equals(answer.getString("result"))) {
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, String value, Throwable throwable) {
						// A failed request shows a short message and leaves the screen open.
						ToastUntil.show(ChongzhiActivity.this, "失败");
					}
				});
	}
}
