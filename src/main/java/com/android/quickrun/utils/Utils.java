/*
 * A value saved with saveData is read back by obtainData only when both calls pass the same key
 * and prefsName; a missing key yields defValue.
 */
package com.android.quickrun.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Small helpers: string values kept in named SharedPreferences files, and hiding the keyboard.
 */
public class Utils {

	public static void saveData(Context context, String key, String value, String prefsName) {
		// commit() writes synchronously, so a read right after this call sees the new value.
		context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String obtainData(Context context, String key, String defValue, String prefsName) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no input method service there is nothing to hide, so the call is skipped.
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
