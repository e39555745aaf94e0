/*
 * Lets the user build a comma-separated list from five preset labels in a grid and hand it back to
 * the calling screen. Tapping a cell flips that item's flag and rewrites the EditText from every
 * flagged item. The confirm view returns the EditText's text, hand edits included, under
 * "payTypeSel" with RESULT_OK, and the cancel image finishes with no result set.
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

public class CarPayTypeActivity extends BaseAcitivty{

	private GridView cargoodsGV;
	private ImageView cancle;
	private EditText otherET;
	private TextView confitTXT;
	private SelectItem[] adapterData={new SelectItem("到付", false),new SelectItem("现金+到付", false),new SelectItem("三段付"
				, false),new SelectItem("需回单", false),new SelectItem("全部现金", false)};
	private CarPayTypeAdapter	adapter;
		
	@Override
	public int getContentView() {
		return R.layout.carpaytypeactivity;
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
				adapter.notifyDataSetChanged();
				// Rebuilt from scratch on each tap, so anything typed is replaced; picking items 0
				// and 3 gives the first label, a comma, the fourth label and a comma, with the
				// trailing comma kept.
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
				String payTypeSel=otherET.getText().toString();
				// Empty when nothing is selected and nothing typed; the toast asks the user to
				// choose and the screen stays open.
				if(TextUtils.isEmpty(payTypeSel)){
					ToastUntil.show(CarPayTypeActivity.this, "请选择内容");
					return;
				}
				// putExtra returns the launching intent itself, so that intent, with the extra
				// added, becomes the result.
				setResult(RESULT_OK, getIntent().putExtra("payTypeSel", payTypeSel));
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
