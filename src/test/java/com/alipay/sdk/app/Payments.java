package com.alipay.sdk.app;

/**
 * Tests only: makes the payment stand-in answer paid or unpaid.
 */
public class Payments {

	public static void setPaid(boolean paid) {
		PayTask.paid = paid;
	}
}
