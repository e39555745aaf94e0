package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay payment SDK, a billing service that cannot be reached here. It never
 * takes money: every payment answers unpaid.
 */
public class PayTask {

	static boolean paid = false;

	public PayTask(Activity activity) {
	}

	/** Whether the payment described by orderInfo was made. */
	public boolean pay(String orderInfo) {
		return paid;
	}
}
