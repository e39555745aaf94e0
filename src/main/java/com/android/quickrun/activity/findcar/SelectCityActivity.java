/*
 * Builds a three-level cascade: a province change rebuilds the city wheel, which rebuilds the
 * district wheel, and each step stores the chosen name in the inherited mCurrent fields. Confirm
 * returns those fields; the cancel view closes without setting a result, so the caller sees
 * RESULT_CANCELED.
 */
package com.android.quickrun.activity.findcar;

import android.view.View;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.view.city.OnWheelChangedListener;
import com.android.quickrun.view.city.WheelView;
import com.android.quickrun.view.city.adapter.ArrayWheelAdapter;
import com.android.quickrunzz.R;

/**
 * Province, city and district wheels over the province data; "确定" returns the three names as
 * mCurrentProviceName, mCurrentCityName and mCurrentDistrictName.
 */
public class SelectCityActivity extends BaseAcitivty implements OnWheelChangedListener {

	private WheelView province;
	private WheelView city;
	private WheelView district;

	@Override
	public int getContentView() {
		return R.layout.selectcityactivity;
	}

	@Override
	protected void initViews() {
		mTitle = "所在地区";
		province = (WheelView) getView(R.id.id_province);
		city = (WheelView) getView(R.id.id_city);
		district = (WheelView) getView(R.id.id_district);
	}

	@Override
	protected void initListener() {
		province.addChangingListener(this);
		city.addChangingListener(this);
		district.addChangingListener(this);
		getView(R.id.btn_confirm).setOnClickListener(this);
		getView(R.id.quxiao).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Must run before any adapter is set, since every wheel reads the maps it fills.
		initProvinceDatas();
		province.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
		showCities();
	}

	private void showCities() {
		mCurrentProviceName = mProvinceDatas[province.getCurrentItem()];
		city.setViewAdapter(new ArrayWheelAdapter<String>(this, mCitisDatasMap.get(mCurrentProviceName)));
		// The city wheel goes back to its first entry, because the old index may not exist in the
		// new province's list.
		city.setCurrentItem(0);
		showDistricts();
	}

	private void showDistricts() {
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[city.getCurrentItem()];
		district.setViewAdapter(new ArrayWheelAdapter<String>(this, mDistrictDatasMap.get(mCurrentCityName)));
		district.setCurrentItem(0);
		// Matches the reset to index 0, so confirming without touching the district wheel returns
		// the first district.
		mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[0];
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == province) {
			showCities();
		} else if (wheel == city) {
			showDistricts();
		} else {
			// Only the district wheel remains here; newValue indexes the current city's district
			// array.
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_confirm) {
			setResult(RESULT_OK, getIntent().putExtra("mCurrentProviceName", mCurrentProviceName)
					.putExtra("mCurrentCityName", mCurrentCityName)
					.putExtra("mCurrentDistrictName", mCurrentDistrictName));
			finish();
		} else if (v.getId() == R.id.quxiao) {
			finish();
		}
	}
}
