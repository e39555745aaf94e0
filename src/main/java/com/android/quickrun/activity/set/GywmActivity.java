/*
 * Shows either the about page or the user agreement, chosen by the boolean "isabout" extra, which
 * also sets the inherited title; any click routed to onClick closes the screen.
 */
package com.android.quickrun.activity.set;

import android.view.View;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrunzz.R;

public class GywmActivity extends BaseAcitivty {

	private TextView name, title;

	@Override
	public int getContentView() {
		return R.layout.gywmactivity;
	}

	@Override
	protected void initViews() {
		name = (TextView) getView(R.id.name);
		title = (TextView) getView(R.id.title);

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {
		// A missing extra defaults to false, so the agreement text is shown.
		boolean isabout = getIntent().getBooleanExtra("isabout", false);
		if (isabout) {
			mTitle = "关于我们";
			name.setText(getResources().getString(R.string.about_new));
		} else {
			mTitle = "用户协议";
			name.setText(getResources().getString(R.string.agreement_new));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		finish();
	}
}
