/*
 * Holds the fields of a new cargo posting as plain strings, with one getter and setter per field
 * and no checks, so any field never set reads back as null.
 */
package com.android.quickrun.model;

/**
 * 发送新货源参数
 */
public class NewCarOrderParam {

	/**
	 * Price, volume and weight are kept as text like the rest, so parsing them into numbers is
	 * left to whoever reads this object.
	 */
	private String carModel;
	private String goodsName;
	private String loadType;
	private String payType;
	private String remark;
	private String transPrice;
	private String volume;
	private String weight;

	public String getCarModel() {
		return carModel;
	}

	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getLoadType() {
		return loadType;
	}

	public void setLoadType(String loadType) {
		this.loadType = loadType;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getTransPrice() {
		return transPrice;
	}

	public void setTransPrice(String transPrice) {
		this.transPrice = transPrice;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

}
