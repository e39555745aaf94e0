/*
 * Shows the insurance agreement layout, sets its title in code and adds a back image that finishes
 * the activity. Nothing is loaded, stored or returned to the caller; apart from the layout chosen
 * in getContentView, the title text and that back action are all it does.
 */
package com.android.quickrun.activity.findcar;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrunzz.R;

public class InsuranceAgreementActivity extends BaseAcitivty{

	private ImageView onBack;
	private TextView title;
	
	
	@Override
	public int getContentView() {
		return R.layout.insuranceagreementactivity;
	}

	@Override
	protected void initViews() {
		title=(TextView) getView(R.id.title);
		onBack=(ImageView) getView(R.id.onback);
	}

	@Override
	protected void initListener() {
		onBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		title.setText("永安保险协议");
	}



}
