package com.android.quickrun.adapter;

import android.content.Context;

/**
 * Shows the goods types, one label a cell.
 */
public class SelectGoodTypeAdapter extends CarGoodsNameAdapter {

	public SelectGoodTypeAdapter(Context context, String[] labels) {
		super(context, labels);
	}
}
