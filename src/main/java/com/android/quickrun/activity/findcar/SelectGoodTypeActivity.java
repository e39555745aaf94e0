/*
 * Shows the fifteen cargo types from adapterData in a grid and returns the tapped one. The same
 * array feeds both the adapter and the tap handler, so a grid position indexes straight into it.
 * The result carries the label in goodtype and the 1-based position, as a string, in count, with
 * result code 2. The close icon finishes without setting a result.
 */
package com.android.quickrun.activity.findcar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.adapter.SelectGoodTypeAdapter;
import com.android.quickrunzz.R;

/**
 * 选择货物类型
 */
public class SelectGoodTypeActivity extends BaseAcitivty {

	private String[] adapterData = { "设备", "矿产", "建材", "食品", "蔬菜", "生鲜",
			"药品", "化工", "木材", "家畜", "纺织品", "日用品", "电子电器", "农副产品", "其他类型"};
	private SelectGoodTypeAdapter adapter;
	private GridView gridview;
	private ImageView close;

	@Override
	public int getContentView() {
		return R.layout.selectgoodtypeactivity;
	}

	@Override
	protected void initViews() {
		gridview = (GridView) getView(R.id.gridview);
		close = (ImageView) getView(R.id.close);
	}

	@Override
	protected void initListener() {
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// For example, tapping 其他类型 at position 14 sends count "15".
				setResult(2, getIntent().putExtra("goodtype", adapterData[position]).putExtra("count", String.valueOf(position + 1)));
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		adapter = new SelectGoodTypeAdapter(SelectGoodTypeActivity.this,
				adapterData);
		gridview.setAdapter(adapter);
	}
}
