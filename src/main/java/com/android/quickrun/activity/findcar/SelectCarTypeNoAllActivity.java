/*
 * Shows a list of vehicle types taken from MyApplication.carArr and returns the tapped one to the
 * caller. initData binds the adapter to that array. A tap puts the array entry in the certype
 * extra and its 1-based position, as a string, in count, then sets result code 2 and finishes. The
 * cancel icon finishes without setting a result.
 */
package com.android.quickrun.activity.findcar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.quickrun.MyApplication;
import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.adapter.SelectCarTypeNoAllAdapter;
import com.android.quickrunzz.R;

public class SelectCarTypeNoAllActivity extends BaseAcitivty {

	private String[] adapterData = { "小面包车(核载体积≤1.8m³,载重≤1.0吨)",
			"依维柯(核载体积≤5.0m³,载重≤1.5吨)",
			"4.2米厢式 (核载体积≤10 m³,载重≤2.0吨)"};
	private SelectCarTypeNoAllAdapter adapter;
	private ListView listview;
	private ImageView cancle;

	@Override
	public int getContentView() {
		return R.layout.selectcartypeactivity;
	}

	@Override
	protected void initViews() {
		listview = (ListView) getView(R.id.listview);
		cancle = (ImageView) getView(R.id.cancle);
	}

	@Override
	protected void initListener() {
		cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Reuses the launching Intent as the result data; position 0 gives count "1".
				setResult(2, getIntent().putExtra("certype", MyApplication.carArr[position]).putExtra("count", String.valueOf(position + 1)));
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		adapter = new SelectCarTypeNoAllAdapter(SelectCarTypeNoAllActivity.this,
				MyApplication.carArr);
		listview.setAdapter(adapter);
	}
}
