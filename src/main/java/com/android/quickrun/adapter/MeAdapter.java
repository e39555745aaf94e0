/*
 * Adapter for the "me" list that draws each Setting as a row with its icon and name, reusing
 * recycled rows. Row count and order come straight from the list passed in, which is kept by
 * reference.
 */
package com.android.quickrun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quickrun.model.Setting;
import com.android.quickrunzz.R;

import java.util.List;

/**
 * The rows of the "me" screen: an icon and a name each.
 */
public class MeAdapter extends BaseAdapter {

	private Context mContext;
	private List<Setting> mSettings;

	public MeAdapter(Context context, List<Setting> settings) {
		mContext = context;
		mSettings = settings;
	}

	@Override
	public int getCount() {
		return mSettings.size();
	}

	@Override
	public Object getItem(int position) {
		return mSettings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without attaching to parent; the list view adds the row itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.me_item, parent, false);
		}
		// getIcon holds a drawable resource id, set directly on the image view below.
		Setting setting = mSettings.get(position);
		((ImageView) convertView.findViewById(R.id.me_item_icon_iv)).setImageResource(setting.getIcon());
		((TextView) convertView.findViewById(R.id.me_item_name_tv)).setText(setting.getName());
		return convertView;
	}
}
