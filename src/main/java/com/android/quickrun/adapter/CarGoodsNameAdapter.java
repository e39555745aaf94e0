/*
 * List adapter that shows each string of the given array as one text row, reusing recycled rows.
 * Its subclasses only pass in their own labels.
 */
package com.android.quickrun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.quickrunzz.R;

/**
 * Shows an array of labels, one a row or cell.
 */
public class CarGoodsNameAdapter extends BaseAdapter {

	private Context mContext;
	private String[] mLabels;

	public CarGoodsNameAdapter(Context context, String[] labels) {
		mContext = context;
		mLabels = labels;
	}

	@Override
	public int getCount() {
		return mLabels.length;
	}

	@Override
	public Object getItem(int position) {
		return mLabels[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if the array is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing row is inflated, without attaching it to parent because the list adds it
		// itself; a recycled row is just relabelled.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.cargoodsnameadapter, parent, false);
		}
		((TextView) convertView.findViewById(R.id.name)).setText(mLabels[position]);
		return convertView;
	}
}
