/*
 * Works as a multi-select picker over four preset remark labels in a grid and returns the chosen
 * text to the caller. Each tap toggles one item and rebuilds the EditText from all selected items
 * in array order. Confirming sends the EditText contents, including anything typed, as "remarkSel"
 * with RESULT_OK, while cancel finishes without setting a result.
 */
package com.android.quickrun.activity.findcar;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.adapter.CarPayTypeAdapter;
import com.android.quickrun.model.SelectItem;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrunzz.R;

public class CarRemarkActivity extends BaseAcitivty{

	private GridView cargoodsGV;
	private ImageView cancle;
	private EditText otherET;
	private TextView confitTXT;
	private SelectItem[] adapterData={new SelectItem("随时装货", false),new SelectItem("高价急走", false),new SelectItem("三不超"
				, false),new SelectItem("需要雨布", false)};
	private CarPayTypeAdapter	adapter;
		
	@Override
	public int getContentView() {
		return R.layout.carremarkactivity;
	}

	@Override
	protected void initViews() {
		cargoodsGV=(GridView) getView(R.id.cargoodsGV);
		cancle=(ImageView) getView(R.id.cancle);
		otherET=(EditText) getView(R.id.otherET);
		confitTXT=(TextView) getView(R.id.confitTXT);
	}

	@Override
	protected void initListener() {
		cancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		cargoodsGV.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SelectItem item=adapterData[position];
				item.setSelect(!item.isSelect());
				// Relies on initData having assigned adapter before any tap.
				adapter.notifyDataSetChanged();
				// Each tap replaces the field's text; with only item 2 selected, it becomes the
				// third label followed by one comma.
				StringBuilder builder=new StringBuilder();
				for (SelectItem selectItem : adapterData) {
					if(selectItem.isSelect()){
						builder.append(selectItem.getValue()+",");
					}
				}
				
				otherET.setText(builder.toString());
			}
		});
		
		
		confitTXT.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String remarkSel=otherET.getText().toString();
				// A cleared field blocks confirming with a toast, even when items are still marked
				// in the grid.
				if(TextUtils.isEmpty(remarkSel)){
					ToastUntil.show(CarRemarkActivity.this, "请选择内容");
					return;
				}
				// The reused launching intent carries the extra back to the caller.
				setResult(RESULT_OK, getIntent().putExtra("remarkSel", remarkSel));
				finish();
			}
		});
		
		
	}

	@Override
	protected void initData() {
		adapter=new CarPayTypeAdapter(this, adapterData);
		cargoodsGV.setAdapter(adapter);
	}

}
