/*
 * Carries one order's route, cargo, driver, shipper and status details as text, one getter and
 * setter per field. The pay and appraisal screens read it back from an Intent extra under the key
 * "order", so its field set and serial identity must stay consistent with what the sending screen
 * put there. Two fields, the driver name and the random number, each have two interchangeable
 * accessor pairs.
 */
package com.android.quickrun.model;

public class OrderListBean extends BaseBean{
	/**
	 * Java serialization compares this constant when reading an instance back; keeping it fixed
	 * lets older and newer forms of the class load as compatible, so change it only when
	 * incompatible field changes must be rejected.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every field, including ids, times, amounts and flags, is a String with no conversion or
	 * validation here.
	 */
	private  String orderId;
	private  String startAddress;
	private  String endAddress;
	private  String createTime;
	private  String merType;
	private  String weight;//吨数
	private  String carModels;//车型
	private  String carLength;//车长
	/**
	 * Price and transPrice are separate fields with no link between them in this class; setting
	 * one leaves the other unchanged.
	 */
	private  String price;
	private  String remark;
	/**
	 * The three route preference flags are held as strings; this class does not define or check
	 * their allowed values.
	 */
	private  String avoidCongestion;	//避开拥堵
	private  String noFreeWay;			//行走市区
	private  String avoidCharges;		//避开收费
	private  String orderStatus;
	private  String driverId;
	private  String carImg;
	private  String plateNum;			//车牌号
	private  String consigneetel;
	/**
	 * Reached through both getmDriverName/setmDriverName and getDriverName/setDriverName, so a
	 * value written by either setter is seen by both getters.
	 */
	private String mDriverName;
	/**
	 * Reached through both getRandomNumber/setRandomNumber and getmRandomNumber/setmRandomNumber,
	 * which all read and write this one field.
	 */
	private String mRandomNumber;
	private String goodsName;
	private String loadType;
	private String payType;
	private String transPrice;
	/**
	 * Whether a text message was sent is stored as a string, not a boolean.
	 */
	private String  isSend;//是否发短信
	/**
	 * Despite its name, the trailing note marks whether a call was made; the value is a string and
	 * its format is not checked.
	 */
	private String  voiceName;//是否打了电话
	private String phone;
	private String shipperPhone;
	private String shipper;
	/**
	 * Per-item volume and weight sit beside the order totals in weight, with no calculation tying
	 * them together.
	 */
	private String perVolume;
	private String perWeight;
	private String boxNumber;
	private String deliveryTime;
	
	public String getBoxNumber() {
		return boxNumber;
	}

	public void setBoxNumber(String boxNumber) {
		this.boxNumber = boxNumber;
	}

	/**
	 * Same field as getDriverName below; keep the two pairs in step if the field is ever renamed.
	 */
	public String getmDriverName() {
		return mDriverName;
	}

	public void setmDriverName(String mDriverName) {
		this.mDriverName = mDriverName;
	}

	public String getPerWeight() {
		return perWeight;
	}

	public void setPerWeight(String perWeight) {
		this.perWeight = perWeight;
	}

	public String getPerVolume() {
		return perVolume;
	}

	public void setPerVolume(String perVolume) {
		this.perVolume = perVolume;
	}

	public String getShipper() {
		return shipper;
	}

	public void setShipper(String shipper) {
		this.shipper = shipper;
	}

	public String getShipperPhone() {
		return shipperPhone;
	}

	public void setShipperPhone(String shipperPhone) {
		this.shipperPhone = shipperPhone;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getVoiceName() {
		return voiceName;
	}

	public void setVoiceName(String voiceName) {
		this.voiceName = voiceName;
	}

	public String getIsSend() {
		return isSend;
	}

	public void setIsSend(String isSend) {
		this.isSend = isSend;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}

	public String getEndAddress() {
		return endAddress;
	}

	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getMerType() {
		return merType;
	}

	public void setMerType(String merType) {
		this.merType = merType;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getCarModels() {
		return carModels;
	}

	public void setCarModels(String carModels) {
		this.carModels = carModels;
	}

	public String getCarLength() {
		return carLength;
	}

	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAvoidCongestion() {
		return avoidCongestion;
	}

	public void setAvoidCongestion(String avoidCongestion) {
		this.avoidCongestion = avoidCongestion;
	}

	public String getNoFreeWay() {
		return noFreeWay;
	}

	public void setNoFreeWay(String noFreeWay) {
		this.noFreeWay = noFreeWay;
	}

	public String getAvoidCharges() {
		return avoidCharges;
	}

	public void setAvoidCharges(String avoidCharges) {
		this.avoidCharges = avoidCharges;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public String getCarImg() {
		return carImg;
	}

	public void setCarImg(String carImg) {
		this.carImg = carImg;
	}

	public String getPlateNum() {
		return plateNum;
	}

	public void setPlateNum(String plateNum) {
		this.plateNum = plateNum;
	}

	public String getConsigneetel() {
		return consigneetel;
	}

	public void setConsigneetel(String consigneetel) {
		this.consigneetel = consigneetel;
	}

	/**
	 * Alias for getmDriverName; both return mDriverName.
	 */
	public String getDriverName() {
		return mDriverName;
	}

	public void setDriverName(String driverName) {
		this.mDriverName = driverName;
	}

	/**
	 * Alias for getmRandomNumber; both return mRandomNumber.
	 */
	public String getRandomNumber() {
		return mRandomNumber;
	}

	public void setRandomNumber(String randomNumber) {
		this.mRandomNumber = randomNumber;
	}


	/**
	 * Duplicate of getRandomNumber above, reading the same field.
	 */
	public String getmRandomNumber() {
		return mRandomNumber;
	}

	public void setmRandomNumber(String mRandomNumber) {
		this.mRandomNumber = mRandomNumber;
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

	public String getDeliveryTime() {
		return deliveryTime;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}
}
