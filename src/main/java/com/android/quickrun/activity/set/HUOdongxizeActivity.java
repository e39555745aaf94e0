/*
 * Shows the activity rules from a fixed layout; its only setup is setting the inherited title,
 * which happens in initListener.
 */
package com.android.quickrun.activity.set;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrunzz.R;

/**
 * 活动细则
 */
public class HUOdongxizeActivity extends BaseAcitivty {
	@Override
	public int getContentView() {
		return R.layout.huodongxizeactivity;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initListener() {
		mTitle="活动细则";
	}

	@Override
	protected void initData() {

	}
}
