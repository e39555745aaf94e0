/*
 * Adapter that draws each driver appraisal as one reusable row with a star rating, the text and
 * the time. The list is held by reference, so later changes to it show after notifyDataSetChanged.
 */
package com.android.quickrun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.quickrun.model.DriverDetailBean;
import com.android.quickrunzz.R;

import java.util.List;

/**
 * A driver's appraisals, one a row: the stars given, the text and the time.
 */
public class DriverAppraisalAdapter extends BaseAdapter {

	private Context mContext;
	private List<DriverDetailBean.Appraisal> mList;

	public DriverAppraisalAdapter(Context context, List<DriverDetailBean.Appraisal> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.driver_appraisal_item, parent, false);
		}
		DriverDetailBean.Appraisal appraisal = mList.get(position);
		RatingBar rating = (RatingBar) convertView.findViewById(R.id.driver_rating_rt);
		// The score arrives as text: "4.5" shows four and a half stars, while text that is not a
		// number, such as "" when the backend sent no score, shows zero stars instead of failing
		// the row.
		try {
			rating.setRating(Float.parseFloat(appraisal.score));
		} catch (NumberFormatException e) {
			rating.setRating(0);
		}
		((TextView) convertView.findViewById(R.id.content_tv)).setText(appraisal.content);
		((TextView) convertView.findViewById(R.id.time_tv)).setText(appraisal.time);
		return convertView;
	}
}
