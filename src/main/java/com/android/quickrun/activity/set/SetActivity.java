/*
 * Settings screen that makes this activity the click listener of every row in ROWS, and onClick
 * maps the clicked id to the activity it opens. The about row and the user agreement row both open
 * GywmActivity and differ only by the boolean "isabout" extra.
 */
package com.android.quickrun.activity.set;

import android.content.Intent;
import android.view.View;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.activity.findcar.InsuranceAgreementActivity;
import com.android.quickrunzz.R;

/**
 * Settings: help, about, user agreement, activity rules and the insurance agreement.
 */
public class SetActivity extends BaseAcitivty {

	/**
	 * Only these ids get the click listener; a row added to the switch in onClick must also be
	 * listed here to react.
	 */
	private static final int[] ROWS = { R.id.help, R.id.gywm, R.id.yhxy, R.id.cjgd, R.id.xieyi };

	@Override
	public int getContentView() {
		return R.layout.setactivity;
	}

	@Override
	protected void initViews() {
		mTitle = "我的设置";
	}

	@Override
	protected void initListener() {
		for (int id : ROWS) {
			getView(id).setOnClickListener(this);
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = null;
		switch (v.getId()) {
		case R.id.help:
			intent = new Intent(this, HelpActivity.class).putExtra("flag", 0);
			break;
		case R.id.gywm:
			intent = new Intent(this, GywmActivity.class).putExtra("isabout", true);
			break;
		case R.id.yhxy:
			intent = new Intent(this, GywmActivity.class).putExtra("isabout", false);
			break;
		case R.id.cjgd:
			intent = new Intent(this, HUOdongxizeActivity.class);
			break;
		case R.id.xieyi:
			intent = new Intent(this, InsuranceAgreementActivity.class);
			break;
		default:
			break;
		}
		// An id that matches no case leaves intent null, so nothing starts.
		if (intent != null) {
			startActivity(intent);
		}
	}
}
