package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK (device side): a platform Location with the place names
 * that the platform Geocoder gave for it.
 */
public class AMapLocation extends Location {

	private String city;
	private String district;
	private String road;
	private String street;

	public AMapLocation(Location location, String city, String district, String road, String street) {
		super(location);
		this.city = city;
		this.district = district;
		this.road = road;
		this.street = street;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getRoad() {
		return road;
	}

	public String getStreet() {
		return street;
	}
}
