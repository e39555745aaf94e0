/*
 * Sends one queryRobResult request when the screen opens and writes the outcome into a single
 * status line. Nothing repeats the query, so the text stays as it was until the screen is opened
 * again.
 */
package com.android.quickrun.activity.findcar;

import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.urls.Urls;
import com.android.quickrunzz.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Waits for a driver to take the order "orderid": asks queryRobResult and shows the driver who
 * took it, or that the order is still waiting.
 */
public class CallCareWaitActivity extends BaseAcitivty {

	private TextView status;

	@Override
	public int getContentView() {
		return R.layout.callcarewaitactivity;
	}

	@Override
	protected void initViews() {
		// Setting the title in initViews is enough because BaseAcitivty applies mTitle after
		// initData.
		mTitle = "等待司机接单";
		status = (TextView) getView(R.id.status_msg);
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initData() {
		status.setText("正在查询...");
		new HttpRequestUtil(this).post(Urls.QUERYROBRESULT,
				new RequestParam().queryRobResult(getIntent().getStringExtra("orderid")).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String value) {
						try {
							JSONObject answer = new JSONObject(value);
							if (!"0".equals(answer.getString("result"))) {
								status.setText(answer.getString("note"));
								return;
							}
							JSONObject detail = answer.getJSONObject("detail");
							// optString yields an empty string when driverName is absent, so a
							// missing name counts the same as an untaken order.
							if ("".equals(detail.optString("driverName"))) {
								status.setText("订单已发布，等待司机接单...");
							} else {
								// Plate number and phone are optional; absent ones leave a gap in
								// the sentence instead of failing.
								status.setText("司机" + detail.getString("driverName") + "（"
										+ detail.optString("plateNum") + "）已接单，电话"
										+ detail.optString("phone"));
							}
						} catch (JSONException e) {
							// A reply that cannot be parsed leaves the querying text in place.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, String value, Throwable throwable) {
						status.setText("查询失败");
					}
				});
	}
}
