/*
 * Only afterTextChanged does any work; the other two callbacks are left empty.
 */
package com.android.quickrun.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.android.quickrun.utils.ToastUntil;

/**
 * Keeps an EditText to at most maxLength characters: longer text is cut back, with a toast.
 */
public class MaxLengthWatcher implements TextWatcher {

	private final Context context;
	private final int maxLength;
	private final EditText editText;

	public MaxLengthWatcher(Context context, int maxLength, EditText editText) {
		this.context = context;
		this.maxLength = maxLength;
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Example: with maxLength 11, a paste that makes 13 characters deletes characters 11 and
		// 12 and keeps the first 11.
		if (s.length() > maxLength) {
			// Deleting from s fires afterTextChanged again, but the length then equals maxLength,
			// so that second call does nothing.
			s.delete(maxLength, s.length());
			// Puts the cursor at the end of the kept text.
			editText.setSelection(maxLength);
			ToastUntil.show(context, "最多输入" + maxLength + "位");
		}
	}
}
