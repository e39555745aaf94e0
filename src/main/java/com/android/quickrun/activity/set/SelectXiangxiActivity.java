/*
 * Collects a street address for the city and district received in the "mCurrentCityName" and
 * "mCurrentDistrictName" extras, shown together as a heading. On confirm it returns the trimmed
 * text with RESULT_OK and closes; blank input keeps the screen open with a prompt.
 */
package com.android.quickrun.activity.set;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrunzz.R;

/**
 * Takes the street address within the city and district passed in; returns it as "addressxx".
 */
public class SelectXiangxiActivity extends BaseAcitivty {

	private TextView city;
	private EditText address;
	private Button sure;

	@Override
	public int getContentView() {
		return R.layout.selectxiangxiactivity;
	}

	@Override
	protected void initViews() {
		mTitle = "详细地址";
		city = (TextView) getView(R.id.city);
		address = (EditText) getView(R.id.et);
		sure = (Button) getView(R.id.sure);
	}

	@Override
	protected void initListener() {
		sure.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The two names are joined without a separator, so a city "A" and a district "B" show as
		// "AB".
		city.setText(getIntent().getStringExtra("mCurrentCityName")
				+ getIntent().getStringExtra("mCurrentDistrictName"));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v != sure) {
			return;
		}
		String text = address.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			ToastUntil.show(this, "请输入详细地址");
			return;
		}
		// The extra is added to the intent that started this screen, so the caller gets back its
		// own extras plus "addressxx".
		setResult(RESULT_OK, getIntent().putExtra("addressxx", text));
		finish();
	}
}
