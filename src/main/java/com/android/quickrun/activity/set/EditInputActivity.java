/*
 * Lets the user edit one profile field and sends the new text to the server. The caller picks the
 * field with the "type" extra, which initData reads. A tap on sure turns that type into a numeric
 * field code and calls modInformation. On success the entered text goes back to the caller and the
 * screen closes; back just closes it.
 */
package com.android.quickrun.activity.set;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrunzz.R;

public class EditInputActivity extends BaseAcitivty {

	private Button sure;
	private EditText et;
	private ImageView back;
	/**
	 * Set from the "type" extra in initData; onClick handles the values "name", "qq" and
	 * "companyname".
	 */
	private String type = "";
	private String typecount;// 更改类型中的一个
	@Override
	public int getContentView() {
		return R.layout.editinputactivity;
	}

	@Override
	protected void initViews() {
		sure = (Button) getView(R.id.sure);
		et = (EditText) getView(R.id.et);
		back = (ImageView) getView(R.id.back);
		
	}

	@Override
	protected void initListener() {
		sure.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		type = getIntent().getStringExtra("type");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.sure:
			// Maps the field type to the code sent to the server; for example "qq" becomes "2" and
			// "companyname" becomes "4".
			if (type.equals("name")) {
				typecount = "1";
			} else if (type.equals("qq")) {
				typecount = "2";
			} else if (type.equals("companyname")){
				typecount = "4";
			}
			modInformation(typecount, et.getText().toString());
			break;
		}
	}
	/**
	 * 修改名字、QQ或公司名称
	 */
	public void modInformation(String type, String content) {
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		// The request body is built by RequestParam from the field code and the new content; the
		// result arrives through one of the two callbacks below.
		httppost.post("http://quickrun.example/jb-api/modCustInformation?param=", new RequestParam().modInformation(this, type, content).toString(), new HttpRequestUtil.OnRequestListener() {
			@Override
			public void onSuccess(int statusCode, String value) {
				ToastUntil.show(EditInputActivity.this, "修改成功");
				// Returns the text as it stands when the reply arrives, under the "content" key
				// with result code 2, reusing the launching intent as the result data.
				setResult(2, getIntent().putExtra("content", et.getText().toString()));
				finish();
			}

			@Override
			public void onFailure(int statusCode, String value, Throwable throwable) {
				ToastUntil.show(EditInputActivity.this, "失败");
			}
		});
	}
}
