/*
 * Collects four check boxes and two text fields and hands them back to the caller in one result
 * intent when the submit button is pressed.
 */
package com.android.quickrun.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrunzz.R;

/**
 * Extra services of a shipment: carrying, dismantling, upstairs, taking back the receipt, cash on
 * delivery and a remark. "确定" returns them as isshipper, iscaixie, isshanglou, isdaihuidan,
 * money_edit and tips_mark.
 */
public class SelectExtraActivity extends BaseAcitivty {

	/**
	 * rb1 to rb4 map in order to carrying, dismantling, upstairs and receipt.
	 */
	private CheckBox carry, dismantle, upstairs, receipt;
	private EditText money, remark;
	private Button submit;

	@Override
	public int getContentView() {
		return R.layout.selectextraactivity;
	}

	@Override
	protected void initViews() {
		mTitle = "额外服务";
		carry = (CheckBox) getView(R.id.rb1);
		dismantle = (CheckBox) getView(R.id.rb2);
		upstairs = (CheckBox) getView(R.id.rb3);
		receipt = (CheckBox) getView(R.id.rb4);
		money = (EditText) getView(R.id.money_edit);
		remark = (EditText) getView(R.id.tips_mark);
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
		if (v == submit) {
			// Check boxes are sent as booleans and the two texts are trimmed, so untouched fields
			// arrive as false or an empty string; leaving by the back view sends no result.
			setResult(RESULT_OK, getIntent().putExtra("isshipper", carry.isChecked())
					.putExtra("iscaixie", dismantle.isChecked())
					.putExtra("isshanglou", upstairs.isChecked())
					.putExtra("isdaihuidan", receipt.isChecked())
					.putExtra("money_edit", money.getText().toString().trim())
					.putExtra("tips_mark", remark.getText().toString().trim()));
			finish();
		}
	}
}
