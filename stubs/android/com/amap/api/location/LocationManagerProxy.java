/*
 * Each getInstance call makes a new proxy with its own listener map, so removeUpdates and destory
 * reach only listeners requested through that instance. The provider argument is ignored. Without
 * location permission the SecurityException is printed and no fix arrives, yet the listener stays
 * in the map.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AMap location SDK (device side). It hands on to the platform LocationManager
 * (network provider) and Geocoder, so the device's own location drives it: the last known fix is
 * answered at once, later fixes as they come.
 */
public class LocationManagerProxy {

	private final Context context;
	private final LocationManager manager;
	private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		this.context = context;
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/** The provider name "lbs" stands for the platform's network provider. */
	public void requestLocationData(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		LocationListener platform = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(withAddress(location));
			}
		};
		listeners.put(listener, platform);
		try {
			manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance,
					platform, Looper.getMainLooper());
			Location last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (last != null) {
				listener.onLocationChanged(withAddress(last));
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener platform = listeners.remove(listener);
		if (platform != null) {
			manager.removeUpdates(platform);
		}
	}

	public void destory() {
		for (LocationListener platform : listeners.values()) {
			manager.removeUpdates(platform);
		}
		listeners.clear();
	}

	private AMapLocation withAddress(Location location) {
		String city = null, district = null, road = null, street = null;
		try {
			List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(),
					location.getLongitude(), 1);
			if (found != null && !found.isEmpty()) {
				Address address = found.get(0);
				city = address.getLocality();
				district = address.getSubLocality();
				road = address.getThoroughfare();
				street = address.getSubThoroughfare();
			}
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
		return new AMapLocation(location, city, district, road, street);
	}
}
