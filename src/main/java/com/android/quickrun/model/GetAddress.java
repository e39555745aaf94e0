/*
 * Serializable holder for one saved address, filled field by field by JsonParseUtil.getAddress,
 * where a key missing from the answer becomes "" rather than null.
 */
package com.android.quickrun.model;

/**
 * A saved sending or receiving address.
 */
public class GetAddress extends BaseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * This id is what RequestParam.modAddress and deleteAddressList send back to name the address.
	 */
	private String addressId;
	private String addressName;
	private String consignee;
	private String consigneeTel;

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getConsigneeTel() {
		return consigneeTel;
	}

	public void setConsigneeTel(String consigneeTel) {
		this.consigneeTel = consigneeTel;
	}
}
