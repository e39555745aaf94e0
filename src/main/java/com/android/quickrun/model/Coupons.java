/*
 * Serializable holder for one coupon's id, face value, remaining balance and validity period, all
 * kept as text exactly as set.
 */
package com.android.quickrun.model;

/**
 * A coupon: face value, balance left and validity.
 */
public class Coupons extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String id;
	private String coupons;
	/**
	 * Text rather than a number, so callers parse it before any arithmetic.
	 */
	private String balance;
	private String startTime;
	private String endTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCoupons() {
		return coupons;
	}

	public void setCoupons(String coupons) {
		this.coupons = coupons;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
