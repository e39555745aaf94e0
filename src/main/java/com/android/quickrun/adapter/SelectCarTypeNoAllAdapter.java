package com.android.quickrun.adapter;

import android.content.Context;

/**
 * Shows the car types, one label a cell.
 */
public class SelectCarTypeNoAllAdapter extends CarGoodsNameAdapter {

	public SelectCarTypeNoAllAdapter(Context context, String[] labels) {
		super(context, labels);
	}
}
