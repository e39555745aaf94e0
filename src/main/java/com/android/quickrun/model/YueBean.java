/*
 * Serializable holder for one balance record, with the amount, operation time and type code all
 * kept as text and no checks.
 */
package com.android.quickrun.model;

/**
 * One balance record: amount, time and payment type code.
 */
public class YueBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String amount;
	private String operateTime;
	/**
	 * Holds the payment type only as a code; nothing here maps it to a label.
	 */
	private String typeJINE;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

	public String getTypeJINE() {
		return typeJINE;
	}

	public void setTypeJINE(String typeJINE) {
		this.typeJINE = typeJINE;
	}
}
