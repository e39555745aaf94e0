package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK: a place name to look up, within a city ("" for anywhere).
 */
public class GeocodeQuery {

	private final String locationName;

	public GeocodeQuery(String locationName, String city) {
		this.locationName = locationName;
	}

	public String getLocationName() {
		return locationName;
	}
}
