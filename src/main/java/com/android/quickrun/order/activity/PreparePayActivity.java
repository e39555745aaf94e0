/*
 * Shows the price of the order passed in and, on confirm, posts a balance payment for that full
 * price. The listener runs on the main thread, so it can stop the progress dialog and start
 * activities directly. On an accepted answer it opens PayCompleteActivity for a result and, once
 * that returns, hands the result code back to its own caller and closes.
 */
package com.android.quickrun.order.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.OrderListBean;
import com.android.quickrun.urls.Urls;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrunzz.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays the "order" from the account balance (payOrderByAccountBalance), then shows
 * PayCompleteActivity; its result is passed back to the caller.
 */
public class PreparePayActivity extends BaseAcitivty {

	private TextView price;
	private Button pay;
	private OrderListBean mOrder;

	@Override
	public int getContentView() {
		return R.layout.fragment_prepare_pay;
	}

	@Override
	protected void initViews() {
		mTitle = "支付订单";
		price = (TextView) getView(R.id.shipment_fees_tv);
		pay = (Button) getView(R.id.confirm_opt_btn);
	}

	@Override
	protected void initListener() {
		pay.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The "order" extra must be set, since the next line reads its price.
		mOrder = (OrderListBean) getIntent().getSerializableExtra("order");
		price.setText(mOrder.getPrice() + "元");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v != pay) {
			return;
		}
		startProgressDialog();
		// The amount paid is the same getPrice value shown on screen.
		new HttpRequestUtil(this).post(Urls.PAYORDERBYACCOUNTBALANCE,
				new RequestParam().payOrderByAccountBalance(this, mOrder.getOrderId(), mOrder.getPrice()).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String value) {
						// Stopped first, so a parse error below still clears the dialog.
						stopProgressDialog();
						try {
							JSONObject answer = new JSONObject(value);
							// HTTP 200 alone is not success: any "result" other than "0" shows the
							// backend's note and leaves the screen open for another try.
							if (!"0".equals(answer.getString("result"))) {
								ToastUntil.show(PreparePayActivity.this, answer.getString("note"));
								return;
							}
							Intent intent = new Intent(PreparePayActivity.this, PayCompleteActivity.class);
							intent.putExtra("order", mOrder);
							// The same price is also sent on its own under "priceNoew", beside the
							// whole order.
							intent.putExtra("priceNoew", mOrder.getPrice());
							startActivityForResult(intent, 1);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, String value, Throwable throwable) {
						stopProgressDialog();
						// Any non-200 status or network error gets this same message.
						ToastUntil.show(PreparePayActivity.this, "支付失败");
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the code for any request code, which is RESULT_CANCELED if PayCompleteActivity
		// set none; its data intent is not passed on.
		setResult(resultCode);
		finish();
	}
}
