package com.amap.api.services.geocoder;

import java.util.List;

/**
 * Stand-in for the AMap search SDK: the places found for a query.
 */
public class GeocodeResult {

	private final List<GeocodeAddress> list;

	GeocodeResult(List<GeocodeAddress> list) {
		this.list = list;
	}

	public List<GeocodeAddress> getGeocodeAddressList() {
		return list;
	}
}
