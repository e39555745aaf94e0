/*
 * Checks that the app starts its location service on launch. One service command, given a location
 * fix, must store the city, street address and coordinates in preferences and end with the invite
 * code stored again. Geocoding goes through the DeviceGeocoder shadow registered in @Config, which
 * returns whatever list the test put in its static field.
 */
package com.android.quickrun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.android.quickrun.service.LocalService;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Config(shadows = LocationServiceTest.DeviceGeocoder.class)
public class LocationServiceTest extends AppTestBase {

	/** The device's geocoder: every place is at the address set here. */
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		/**
		 * Static so the test can assign it before the service runs; until then every lookup
		 * returns null.
		 */
		static List<Address> here;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// Ignores the coordinates and maxResults, so every lookup returns the same address
			// list.
			return here;
		}
	}

	@Test
	public void locationIsKeptAndASignedOutHeartbeatSignsInAgain() {
		Application app = RuntimeEnvironment.getApplication();
		// Starting the application by itself must already have requested LocalService.
		assertEquals(LocalService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		signedIn();
		Address address = new Address(Locale.CHINA);
		address.setLocality("南京市");
		address.setSubLocality("鼓楼区");
		address.setThoroughfare("湖南路");
		address.setSubThoroughfare("10号");
		// The four address parts are expected in locationaddress joined with no separators: 南京市 +
		// 鼓楼区 + 湖南路 + 10号.
		DeviceGeocoder.here = Collections.singletonList(address);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(32.0664);
		fix.setLongitude(118.7697);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

		// Builds the service directly and delivers one start command with flags 0 and start id 1;
		// the stored invite code signals that its round trip to the backend has finished.
		Robolectric.buildService(LocalService.class).create().startCommand(0, 1);
		waitFor(() -> "QR10001".equals(saved("invitecode")));
		assertEquals("南京市", saved("cityname"));
		assertEquals("南京市鼓楼区湖南路10号", saved("locationaddress"));
		assertEquals("32.0664", saved("la"));
		assertEquals("118.7697", saved("lo"));
	}
}
