/*
 * Serializable holder for one familiar driver and the car, with plain getters and setters and no
 * checks.
 */
package com.android.quickrun.model;

/**
 * A familiar driver and the car.
 */
public class CarList extends BaseBean {

	/**
	 * Kept fixed so serialized instances stay readable across builds while the fields stay
	 * compatible; it should change when they change incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	private String driverId;
	private String driverName;
	private String plateNum;
	private String models;
	private String state;
	private String carImg;
	/**
	 * Starts false; only setIscheck changes it.
	 */
	private boolean ischeck;

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getPlateNum() {
		return plateNum;
	}

	public void setPlateNum(String plateNum) {
		this.plateNum = plateNum;
	}

	public String getModels() {
		return models;
	}

	public void setModels(String models) {
		this.models = models;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCarImg() {
		return carImg;
	}

	public void setCarImg(String carImg) {
		this.carImg = carImg;
	}

	public boolean isIscheck() {
		return ischeck;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}
}
