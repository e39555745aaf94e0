/*
 * Adapts a NumberPicker to a wheel-style API: adapter items become the picker's displayed values,
 * indexed from 0, and the picker's value is the current item. The single value-change listener set
 * in the constructor forwards each change to every added changing listener; setVisibleItems and
 * stopScrolling do nothing.
 */
package com.android.quickrun.view.city;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.android.quickrun.view.city.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items, carried by a NumberPicker. Its changing listeners hear of every change of
 * the current item, by the user or by setCurrentItem.
 */
public class WheelView extends NumberPicker {

	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Blocks focus on the picker's inner text field, so items are chosen by scrolling and
		// never typed.
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		setOnValueChangedListener(new OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				notifyChanged(oldVal, newVal);
			}
		});
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		String[] texts = new String[adapter.getItemsCount()];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = adapter.getItemText(i).toString();
		}
		// Old texts are cleared before the range changes, so they never stand for a range of
		// another size.
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(texts.length - 1);
		setDisplayedValues(texts);
		// The list stops at its first and last items instead of wrapping around.
		setWrapSelectorWheel(false);
	}

	/** A NumberPicker always shows three rows. */
	public void setVisibleItems(int count) {
	}

	public int getCurrentItem() {
		return getValue();
	}

	public void setCurrentItem(int index) {
		int old = getValue();
		// setValue does not fire the picker's own change listener, so the change is reported here;
		// an out-of-range index is clamped, and comparing with getValue afterwards reports only a
		// real change.
		setValue(index);
		if (old != getValue()) {
			notifyChanged(old, getValue());
		}
	}

	public void stopScrolling() {
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	private void notifyChanged(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : listeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}
}
