/*
 * Serializable profile of the signed-in customer, filled by JsonParseUtil.getInfo.
 */
package com.android.quickrun.model;

/**
 * The signed-in customer's profile.
 */
public class PersonInfo extends BaseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * All fields stay null when getInfo gets a refused or unreadable answer, and become "" for
	 * keys missing from an accepted one.
	 */
	private String username;
	private String phone;
	private String qq;
	private String companyName;
	private String custImg;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCustImg() {
		return custImg;
	}

	public void setCustImg(String custImg) {
		this.custImg = custImg;
	}
}
