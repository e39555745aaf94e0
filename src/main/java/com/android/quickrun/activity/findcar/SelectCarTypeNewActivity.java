/*
 * Lets the user pick one use type, up to three vehicle lengths and up to three body types from
 * three grids, plus optional free text, and returns them as one comma-joined string. Each grid's
 * adapter wraps one of the three SelectItem lists. initData fills those lists with fixed values
 * and defaults. The click handlers flip each item's select flag and refresh the matching adapter.
 * The submit handler reads the flags back in list order, checks that each group has a choice, and
 * hands the result to the caller with RESULT_OK before finishing.
 */
package com.android.quickrun.activity.findcar;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.adapter.SelectAdapter;
import com.android.quickrun.model.SelectItem;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrun.view.CustomGridView;
import com.android.quickrunzz.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCarTypeNewActivity  extends BaseAcitivty {

	/**
	 * Grids for use type, vehicle length and body type; their click handlers treat the tapped
	 * position as an index into the matching list below.
	 */
	private CustomGridView useTypeGV;
	private CustomGridView carLongGV;
	private CustomGridView carTypeGV;
	private EditText otherET;
	private Button submitBTN;
	
	private SelectAdapter useTypeAdapter;
	private SelectAdapter carLongAdapter;
	private SelectAdapter carTypeAdapter;
	
	/**
	 * The select flag on each SelectItem is the only record of what the user picked; the adapters,
	 * click handlers and submit all read or change these same lists.
	 */
	private List<SelectItem> useTypeList = new ArrayList<SelectItem>();
	private List<SelectItem> carLongList = new ArrayList<SelectItem>();
	private List<SelectItem> carTypeList = new ArrayList<SelectItem>();
	
	public int getContentView() {
		return R.layout.selectcartype_new_activity;
	}
	
	@Override
	protected void initViews() {
		mTitle = "车型要求";
		useTypeGV = (CustomGridView) getView(R.id.useTypeGV);
		carLongGV = (CustomGridView) getView(R.id.carLongGV);
		otherET = (EditText) getView(R.id.otherET);
		carTypeGV = (CustomGridView) getView(R.id.carTypeGV);
		submitBTN = (Button) getView(R.id.submitBTN);
		
		// Each adapter is built over the field list that initData fills and the click handlers
		// change, so the notifyDataSetChanged after each flag change is what redraws the
		// selection.
		useTypeAdapter = new SelectAdapter(SelectCarTypeNewActivity.this, useTypeList);
		useTypeGV.setAdapter(useTypeAdapter);
        
		carLongAdapter = new SelectAdapter(SelectCarTypeNewActivity.this, carLongList);
		carLongGV.setAdapter(carLongAdapter);
        
		carTypeAdapter = new SelectAdapter(SelectCarTypeNewActivity.this, carTypeList);
		carTypeGV.setAdapter(carTypeAdapter);
	}
	
	@Override
	protected void initListener() {
		// Single choice: the tapped position is set and every other item is cleared, so exactly
		// one use type stays selected.
		useTypeGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SelectItem item;
				for(int i = 0; i < useTypeList.size(); i++){
					item = useTypeList.get(i);
					if(position == i){
						item.setSelect(true);
					}else {
						item.setSelect(false);
					}
				}
				useTypeAdapter.notifyDataSetChanged();
			}
		});
		
		
		// Multi choice capped at three: deselecting is always allowed, but selecting is refused
		// with a toast when three are already on. For example, with 2.5, 4.2 and 5 selected,
		// tapping 6.2 only shows the toast, while tapping 4.2 clears it and leaves two.
		carLongGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SelectItem item = carLongList.get(position);
				// 检测最多选择三项
				if(!item.isSelect()){
					// Counted fresh on each tap from the flags, so there is no separate counter to
					// keep in step with the list.
					int selectedNum = 0;
					for (SelectItem sItem : carLongList) {
						if(sItem.isSelect()){
							selectedNum++;
						}
					}
					if(selectedNum >= 3){
						ToastUntil.show(SelectCarTypeNewActivity.this, "最多选择三项");
						return;
					}
				}
				item.setSelect(!item.isSelect());
				carLongAdapter.notifyDataSetChanged();
			}
		});
		
		
		
		// The same capped toggle as the length grid, applied to the body type list and its
		// adapter.
		carTypeGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SelectItem item = carTypeList.get(position);
				// 检测最多选择三项
				if(!item.isSelect()){
					int selectedNum = 0;
					for (SelectItem sItem : carTypeList) {
						if(sItem.isSelect()){
							selectedNum++;
						}
					}
					if(selectedNum >= 3){
						ToastUntil.show(SelectCarTypeNewActivity.this, "最多选择三项");
						return;
					}
				}
				item.setSelect(!item.isSelect());
				carTypeAdapter.notifyDataSetChanged();
			}
		});
		
		
		submitBTN.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each selected value is followed by a comma, and the free text from otherET is
				// added to this use-type part, not to the length part.
				StringBuilder useTypesb = new StringBuilder();
				for (SelectItem sItem : useTypeList) {
					if(sItem.isSelect()){
						useTypesb.append(sItem.getValue() + ",");
					}
				}
				String otherLongStr = otherET.getText().toString();
				if(!TextUtils.isEmpty(otherLongStr)){
					useTypesb.append(otherLongStr + ",");
				}
				String useTypeStr = useTypesb.toString();
				
				// Empty only when no use type is selected and the text box is blank; the three
				// checks run in this order, so the first empty group is the one reported.
				if(TextUtils.isEmpty(useTypeStr)){
					ToastUntil.show(SelectCarTypeNewActivity.this, "请选择用车类型");
					return;
				}
				
				StringBuilder longsb = new StringBuilder();
				for (SelectItem sItem : carLongList) {
					if(sItem.isSelect()){
						longsb.append(sItem.getValue() + ",");
					}
				}
				String longStr = longsb.toString();
				
				if(TextUtils.isEmpty(longStr)){
					ToastUntil.show(SelectCarTypeNewActivity.this, "请选择车长");
					return;
				}
				
				StringBuilder typesb = new StringBuilder();
				for (SelectItem sItem : carTypeList) {
					if(sItem.isSelect()){
						typesb.append(sItem.getValue() + ",");
					}
				}
				String typeStr = typesb.toString();
				
				if(TextUtils.isEmpty(typeStr)){
					ToastUntil.show(SelectCarTypeNewActivity.this, "请选择车型");
					return;
				}
				
				// Parts are joined with no extra separator and rely on each trailing comma. With
				// the defaults and an empty text box, the result is 整车,2.5,不限, ending in a comma.
				String result = useTypeStr + longStr + typeStr;
				
				Intent intent = new Intent();
				// The caller reads the choice from the calTypeSel extra.
				intent.putExtra("calTypeSel", result);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
	}
	
	@Override
	protected void initData() {
		// Seeds the fixed options in display order; item1, item3 and item17 start selected, so
		// each group opens with one default choice: 整车, 2.5 and 不限.
		SelectItem item1 = new SelectItem(); 
		item1.setSelect(true);
		item1.setValue("整车");
		useTypeList.add(item1);
		
		SelectItem item2 = new SelectItem(); 
		item2.setSelect(false);
		item2.setValue("零担");
		useTypeList.add(item2);
		
		SelectItem item3 = new SelectItem(); 
		item3.setSelect(true);
		item3.setValue("2.5");
		// Fourteen lengths follow, from 2.5 to 17.5; only the first is preselected, well under the
		// cap of three.
		carLongList.add(item3);
		
		SelectItem item4 = new SelectItem(); 
		item4.setSelect(false);
		item4.setValue("4.2");
		carLongList.add(item4);
		
		SelectItem item5 = new SelectItem(); 
		item5.setSelect(false);
		item5.setValue("5");
		carLongList.add(item5);
		
		SelectItem item6 = new SelectItem(); 
		item6.setSelect(false);
		item6.setValue("6.2");
		carLongList.add(item6);
		
		SelectItem item7 = new SelectItem(); 
		item7.setSelect(false);
		item7.setValue("6.8");
		carLongList.add(item7);
		
		SelectItem item8 = new SelectItem(); 
		item8.setSelect(false);
		item8.setValue("7.2");
		carLongList.add(item8);
		
		SelectItem item9 = new SelectItem(); 
		item9.setSelect(false);
		item9.setValue("7.7");
		carLongList.add(item9);
		
		SelectItem item10 = new SelectItem(); 
		item10.setSelect(false);
		item10.setValue("7.8");
		carLongList.add(item10);
		
		SelectItem item11 = new SelectItem(); 
		item11.setSelect(false);
		item11.setValue("8.2");
		carLongList.add(item11);
		
		SelectItem item12 = new SelectItem(); 
		item12.setSelect(false);
		item12.setValue("8.7");
		carLongList.add(item12);
		
		SelectItem item13 = new SelectItem(); 
		item13.setSelect(false);
		item13.setValue("9.6");
		carLongList.add(item13);
		
		SelectItem item14 = new SelectItem(); 
		item14.setSelect(false);
		item14.setValue("12.5");
		carLongList.add(item14);
		
		SelectItem item15 = new SelectItem(); 
		item15.setSelect(false);
		item15.setValue("13");
		carLongList.add(item15);
		
		SelectItem item16 = new SelectItem(); 
		item16.setSelect(false);
		item16.setValue("17.5");
		carLongList.add(item16);
		
		
		// Eleven body types, item17 to item27; only 不限 starts selected.
		SelectItem item17 = new SelectItem(); 
		item17.setSelect(true);
		item17.setValue("不限");
		carTypeList.add(item17);
		
		SelectItem item18 = new SelectItem(); 
		item18.setSelect(false);
		item18.setValue("平板");
		carTypeList.add(item18);
		
		SelectItem item19 = new SelectItem(); 
		item19.setSelect(false);
		item19.setValue("高栏");
		carTypeList.add(item19);
		
		SelectItem item20 = new SelectItem(); 
		item20.setSelect(false);
		item20.setValue("厢式");
		carTypeList.add(item20);
		
		SelectItem item21 = new SelectItem(); 
		item21.setSelect(false);
		item21.setValue("危险");
		carTypeList.add(item21);
		
		SelectItem item22 = new SelectItem(); 
		item22.setSelect(false);
		item22.setValue("自卸");
		carTypeList.add(item22);
		
		SelectItem item23 = new SelectItem(); 
		item23.setSelect(false);
		item23.setValue("冷藏");
		carTypeList.add(item23);
		
		SelectItem item24 = new SelectItem(); 
		item24.setSelect(false);
		item24.setValue("保温");
		carTypeList.add(item24);
		
		SelectItem item25 = new SelectItem(); 
		item25.setSelect(false);
		item25.setValue("高低板");
		carTypeList.add(item25);
		
		SelectItem item26 = new SelectItem(); 
		item26.setSelect(false);
		item26.setValue("棉被车");
		carTypeList.add(item26);
		
		SelectItem item27 = new SelectItem(); 
		item27.setSelect(false);
		item27.setValue("其他");
		carTypeList.add(item27);
	}

}
