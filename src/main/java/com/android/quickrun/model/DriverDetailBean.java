package com.android.quickrun.model;

import java.util.List;

/**
 * A driver's profile with the appraisals customers gave.
 */
public class DriverDetailBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String userName;
	private String plateNum;
	private String driverImg;
	private String satisification;
	private List<Appraisal> list;

	/**
	 * One appraisal of the driver: the score in stars, the text and when it was given.
	 */
	public static class Appraisal extends BaseBean {

		private static final long serialVersionUID = 1L;
		public String score;
		public String content;
		public String time;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPlateNum() {
		return plateNum;
	}

	public void setPlateNum(String plateNum) {
		this.plateNum = plateNum;
	}

	public String getDriverImg() {
		return driverImg;
	}

	public void setDriverImg(String driverImg) {
		this.driverImg = driverImg;
	}

	public String getSatisification() {
		return satisification;
	}

	public void setSatisification(String satisification) {
		this.satisification = satisification;
	}

	public List<Appraisal> getList() {
		return list;
	}

	public void setList(List<Appraisal> list) {
		this.list = list;
	}
}
