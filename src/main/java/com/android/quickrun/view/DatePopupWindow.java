/*
 * Builds the three wheels and a confirm button in code, with no layout file, and shows them as a
 * full-width popup at the bottom of the screen. The string passed on is built from the wheels'
 * positions, not their texts, so its day field is an index into DAYS.
 */
package com.android.quickrun.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.android.quickrun.view.city.WheelView;
import com.android.quickrun.view.city.adapter.ArrayWheelAdapter;

/**
 * Picks a delivery time on three wheels: day (today, tomorrow, the day after), hour and ten
 * minutes. "确定" hands the listener the choice as "DD HH点 M0分", e.g. "01 14点 30分" for
 * tomorrow at 14:30: the day at chars 0-1, the hour at 3-4, the tens of minutes at 7.
 */
public class DatePopupWindow extends PopupWindow {

	public interface OnDateSelectListener {
		void onDateSelect(String value);
	}

	/**
	 * Index 0 is today, 1 tomorrow and 2 the day after; that index is what the day field of the
	 * result holds.
	 */
	private static final String[] DAYS = { "今天", "明天", "后天" };

	public DatePopupWindow(Context context, String title, final OnDateSelectListener listener) {
		super(context);
		// Labels run from 00点 to 23点, so position i is hour i and the wheel position can be
		// written out as the hour.
		String[] hours = new String[24];
		for (int i = 0; i < hours.length; i++) {
			hours[i] = String.format("%02d点", i);
		}
		// Position m stands for m*10 minutes, which is why the result writes the position followed
		// by a literal 0.
		String[] minutes = { "00分", "10分", "20分", "30分", "40分", "50分" };
		final WheelView day = wheel(context, DAYS);
		final WheelView hour = wheel(context, hours);
		final WheelView minute = wheel(context, minutes);

		LinearLayout wheels = new LinearLayout(context);
		// Zero width with weight 1 splits the row evenly among the three wheels.
		wheels.addView(day, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		wheels.addView(hour, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		wheels.addView(minute, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: day 1, hour 14 and minute position 3 give "01 14点 30分"; minutes use %d
				// because positions only run from 0 to 5.
				listener.onDateSelect(String.format("%02d %02d点 %d0分", day.getCurrentItem(),
						hour.getCurrentItem(), minute.getCurrentItem()));
				// The popup closes only after the listener has been handed the choice.
				dismiss();
			}
		});

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		content.addView(wheels);
		content.addView(ok);
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// Takes focus, so the popup rather than the screen beneath receives key input while shown.
		setFocusable(true);
	}

	/**
	 * WheelView copies the adapter's texts into its displayed values, so items must be set through
	 * this adapter.
	 */
	private WheelView wheel(Context context, String[] items) {
		WheelView wheel = new WheelView(context);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(context, items));
		return wheel;
	}

	public void showWindow(View anchor) {
		// Shows at the bottom of the window that holds anchor, with no offset.
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}
}
