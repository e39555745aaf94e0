package com.android.quickrun.activity.main;

import android.widget.TextView;

import com.android.quickrun.MyApplication;
import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrunzz.R;

/**
 * The fee rules that CarArriveridActivity.getPrice applies to each car type: a starting price for
 * the first 10 km, then a price for each further km.
 */
public class OthermoneActivity extends BaseAcitivty {

	private static final int[][] RULES = { { 40, 3 }, { 70, 4 }, { 90, 5 } };

	@Override
	public int getContentView() {
		return R.layout.othermoneactivity;
	}

	@Override
	protected void initViews() {
		mTitle = "资费说明";
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initData() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < RULES.length; i++) {
			text.append(MyApplication.carArr[i]).append("\n起步价").append(RULES[i][0])
					.append("元（10公里内），超出部分每公里").append(RULES[i][1]).append("元\n\n");
		}
		((TextView) getView(R.id.content)).setText(text.toString().trim());
	}
}
