/*
 * Collects a freight price and a single unit from seven preset unit labels, and returns them
 * joined as one string. The grid is single choice: a tap clears every flag, marks the tapped item
 * and shows "/" plus its label in descTXT. Confirming needs a non-empty price and sends the price
 * followed by descTXT's text as "transPriceSel" with RESULT_OK; cancel finishes with no result.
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

public class CarTransPriceActivity extends BaseAcitivty{

	private GridView cargoodsGV;
	private ImageView cancle;
	private EditText otherET;
	private TextView confitTXT,descTXT;
	/**
	 * Only the first item starts selected, but this class sets descTXT only on a tap, so
	 * confirming before any tap appends whatever descTXT shows from the layout.
	 */
	private SelectItem[] adapterData={new SelectItem("趟", true),new SelectItem("吨", false),new SelectItem("方", false)
				, new SelectItem("件", false),new SelectItem("个", false),new SelectItem("台", false),new SelectItem("桶", false)};
	private CarPayTypeAdapter	adapter;
		
	@Override
	public int getContentView() {
		return R.layout.cartranspriceactivity;
	}

	@Override
	protected void initViews() {
		cargoodsGV=(GridView) getView(R.id.cargoodsGV);
		cancle=(ImageView) getView(R.id.cancle);
		otherET=(EditText) getView(R.id.otherET);
		descTXT=(TextView) getView(R.id.descTXT);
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
				// Clearing all flags first keeps exactly one item selected; tapping the already
				// selected cell leaves it selected.
				for (SelectItem selectItem :adapterData ) {
					selectItem.setSelect(false);
				}
				SelectItem item=adapterData[position];
				item.setSelect(true);
				adapter.notifyDataSetChanged();
				descTXT.setText("/"+item.getValue());
			}
		});
		
		
		confitTXT.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String price=otherET.getText().toString();
				if(TextUtils.isEmpty(price)){
					ToastUntil.show(CarTransPriceActivity.this, "请输入运费");
					return;
				}
				// The price text is not parsed: typing 120 with the second unit selected sends
				// 120, a slash and that unit's label.
				setResult(RESULT_OK, getIntent().putExtra("transPriceSel", price+descTXT.getText().toString()));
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
