package com.android.quickrun.adapter;

import android.content.Context;

import com.android.quickrun.model.SelectItem;

import java.util.Arrays;

/**
 * A SelectAdapter over an array of items; selecting an item in the array shows on the next
 * notifyDataSetChanged.
 */
public class CarPayTypeAdapter extends SelectAdapter {

	public CarPayTypeAdapter(Context context, SelectItem[] items) {
		super(context, Arrays.asList(items));
	}
}
