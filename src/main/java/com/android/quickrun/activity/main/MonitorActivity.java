/*
 * Posts one queryCarPosition request for the driver id from the intent and writes the address,
 * coordinates and time from the reply into one text view.
 */
package com.android.quickrun.activity.main;

import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.urls.Urls;
import com.android.quickrunzz.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where the driver "driverid" is now (queryCarPosition), as text: there is no map.
 */
public class MonitorActivity extends BaseAcitivty {

	private TextView location;

	@Override
	public int getContentView() {
		return R.layout.monitoractivity;
	}

	@Override
	protected void initViews() {
		mTitle = "查看轨迹";
		location = (TextView) getView(R.id.location);
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initData() {
		// Placeholder until a reply arrives; it stays if the reply cannot be parsed.
		location.setText("正在查询司机位置...");
		new HttpRequestUtil(this).post(Urls.QUERYCARPOSITION,
				new RequestParam().queryCarPosition(getIntent().getStringExtra("driverid")).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String value) {
						try {
							JSONObject answer = new JSONObject(value);
							// A result other than "0" shows the server's note instead of a
							// position.
							if (!"0".equals(answer.getString("result"))) {
								location.setText(answer.getString("note"));
								return;
							}
							JSONObject detail = answer.getJSONObject("detail");
							// getString throws when any of the four fields is missing, so a
							// partial reply leaves the placeholder rather than showing half a
							// position.
							location.setText("司机位置：" + detail.getString("address") + "\n纬度 "
									+ detail.getString("latitude") + "，经度 " + detail.getString("longitude")
									+ "\n更新于 " + detail.getString("time"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, String value, Throwable throwable) {
						// A failed request replaces the placeholder with a failure message.
						location.setText("查询失败");
					}
				});
	}
}
