/*
 * Shared base for the screens: subclasses supply a layout and three init steps that onCreate runs
 * in a fixed order, and call super.onClick so the back view keeps closing the screen. Screens that
 * need address pickers call initProvinceDatas, which fills the province, city, district and zip
 * maps from a bundled JSON asset. SelectCityActivity then moves the mCurrent fields as its wheels
 * turn.
 */
package com.android.quickrun.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.android.quickrunzz.R;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every screen. onCreate sets getContentView(), wires R.id.onback to onClick, then calls
 * initViews(), initListener() and initData() in that order; a title set in mTitle by then is shown
 * in R.id.title. It also holds the progress dialog and the province, city and district data.
 */
public abstract class BaseAcitivty extends FragmentActivity implements View.OnClickListener {

	/**
	 * Read once, right after initData returns; setting it later does not change the shown title.
	 */
	protected String mTitle;

	/** Province names, each province's cities, each city's districts, each district's zip code. */
	protected String[] mProvinceDatas;
	/**
	 * Keyed by name, not by position, so two cities with the same name share one districts entry
	 * and the later one read wins; the same holds for district names in the zip code map.
	 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();
	protected String mCurrentProviceName;
	protected String mCurrentCityName;
	/**
	 * Empty rather than null until initProvinceDatas selects a district, unlike the province and
	 * city names.
	 */
	protected String mCurrentDistrictName = "";
	protected String mCurrentZipCode = "";

	private ProgressDialog progressDialog;

	public abstract int getContentView();

	protected abstract void initViews();

	protected abstract void initListener();

	protected abstract void initData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getContentView());
		View back = findViewById(R.id.onback);
		if (back != null) {
			back.setOnClickListener(this);
		}
		initViews();
		initListener();
		initData();
		View title = findViewById(R.id.title);
		if (mTitle != null && title instanceof TextView) {
			((TextView) title).setText(mTitle);
		}
	}

	public View getView(int id) {
		return findViewById(id);
	}

	@Override
	public void onClick(View v) {
		// Subclasses whose onClick calls this first keep the back view working without handling it
		// themselves.
		if (v.getId() == R.id.onback) {
			finish();
		}
	}

	public void back() {
		finish();
	}

	public void startProgressDialog() {
		// Created on first use and reused afterwards, so repeated start and stop pairs show the
		// same dialog.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("加载中...");
		}
		progressDialog.show();
	}

	public void stopProgressDialog() {
		// Does nothing when the dialog was never started or is already hidden, so every request
		// callback can call it.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Reads assets/province_data.json and selects the first province, city and district.
	 */
	protected void initProvinceDatas() {
		try {
			InputStream in = getAssets().open("province_data.json");
			// The \\A delimiter matches only at the start of input, so next() returns the whole
			// file as one string.
			JSONArray provinces = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			in.close();
			mProvinceDatas = new String[provinces.length()];
			for (int p = 0; p < provinces.length(); p++) {
				JSONObject province = provinces.getJSONObject(p);
				mProvinceDatas[p] = province.getString("name");
				JSONArray cities = province.getJSONArray("city");
				String[] cityNames = new String[cities.length()];
				for (int c = 0; c < cities.length(); c++) {
					JSONObject city = cities.getJSONObject(c);
					cityNames[c] = city.getString("name");
					JSONArray districts = city.getJSONArray("district");
					String[] districtNames = new String[districts.length()];
					for (int d = 0; d < districts.length(); d++) {
						districtNames[d] = districts.getJSONObject(d).getString("name");
						mZipcodeDatasMap.put(districtNames[d], districts.getJSONObject(d).getString("zipcode"));
					}
					mDistrictDatasMap.put(cityNames[c], districtNames);
				}
				mCitisDatasMap.put(mProvinceDatas[p], cityNames);
			}
			// Each lookup uses the name chosen by the previous line, so the current city belongs
			// to the current province and the zip code to the current district.
			mCurrentProviceName = mProvinceDatas[0];
			mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[0];
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[0];
			mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
		} catch (java.io.IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
