package com.amap.api.services.route;

/**
 * Stand-in for the AMap search SDK: a driving path, of which only the length is known.
 */
public class DrivePath {

	private final float distance;

	DrivePath(float distance) {
		this.distance = distance;
	}

	/** Length in meters. */
	public float getDistance() {
		return distance;
	}
}
