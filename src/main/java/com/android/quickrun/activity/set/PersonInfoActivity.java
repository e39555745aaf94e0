/*
 * Fills the profile fields from the serialized "personInfo" extra and lets each editable row open
 * EditInputActivity. The edited text comes back through onActivityResult and replaces that field's
 * text.
 */
package com.android.quickrun.activity.set;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.model.PersonInfo;
import com.android.quickrunzz.R;

/**
 * Shows the "personInfo" profile. Name, QQ and company each open EditInputActivity; its result 2
 * brings the new text under "content".
 */
public class PersonInfoActivity extends BaseAcitivty {

	/**
	 * TYPES, ROWS and values share one index: row ROWS[i] sends TYPES[i], and its reply lands in
	 * values[i].
	 */
	private static final String[] TYPES = { "name", "qq", "companyname" };
	private static final int[] ROWS = { R.id.ll1, R.id.ll2, R.id.ll3 };

	private TextView[] values;
	private TextView phone;

	@Override
	public int getContentView() {
		return R.layout.personinfoactivity;
	}

	@Override
	protected void initViews() {
		mTitle = "基本信息";
		values = new TextView[] { (TextView) getView(R.id.username), (TextView) getView(R.id.num),
				(TextView) getView(R.id.companyname) };
		phone = (TextView) getView(R.id.phonetel);
	}

	@Override
	protected void initListener() {
		for (int id : ROWS) {
			getView(id).setOnClickListener(this);
		}
	}

	@Override
	protected void initData() {
		PersonInfo info = (PersonInfo) getIntent().getSerializableExtra("personInfo");
		// Without the extra, every field keeps the text from the layout.
		if (info != null) {
			values[0].setText(info.getUsername());
			values[1].setText(info.getQq());
			values[2].setText(info.getCompanyName());
			phone.setText(info.getPhone());
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		for (int i = 0; i < ROWS.length; i++) {
			if (v.getId() == ROWS[i]) {
				// The index doubles as the request code, which onActivityResult uses to pick the
				// field.
				startActivityForResult(new Intent(this, EditInputActivity.class).putExtra("type", TYPES[i]), i);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 is accepted, not RESULT_OK; the bound check keeps other request codes
		// from indexing past values. Nothing is sent to the server here.
		if (resultCode == 2 && data != null && requestCode < values.length) {
			values[requestCode].setText(data.getStringExtra("content"));
		}
	}
}
