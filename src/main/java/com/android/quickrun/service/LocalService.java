/*
 * Keeps a background loop that gets one location fix from the AMap SDK, records the city, address
 * and coordinates in the "account" preferences, and sends a heartbeat to the server when a user id
 * is stored. The Handler created in onCreate drives the loop: each start command clears pending
 * messages and posts message 3, which schedules itself again and restarts location. Each fix stops
 * location again, so there is one fix per cycle. If the heartbeat reply has result "1", the
 * service logs in again with the stored phone and password and the last fix held in the shared
 * latitude and longitude fields.
 */
package com.android.quickrun.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.HttpRequestUtil.OnRequestListener;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.urls.Urls;
import com.android.quickrun.utils.Utils;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalService extends Service implements AMapLocationListener {

	/**
	 * Non-null only while a request is active; set by startLocation and cleared by stopLocation.
	 */
	private LocationManagerProxy aMapLocManager = null;
	/**
	 * Last fix as strings; while still null, heartFail skips the re-login.
	 */
	private String latitude;
	private String longitude;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, never bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					// re-run the location request every 30 minutes
					handler.sendEmptyMessageDelayed(3, 30 * 60 * 1000);
					// Stopping first releases any request still waiting for a fix before a new
					// proxy is obtained.
					stopLocation();
					startLocation();
					break;
				}
			};
		};
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (handler != null) {
			// Clearing pending messages first keeps repeated start commands from stacking several
			// 30-minute chains; the posted message 3 triggers an immediate fix.
			handler.removeMessages(1);
			handler.removeMessages(3);
			handler.sendEmptyMessage(1);
			handler.sendEmptyMessage(3);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void startLocation() {
		aMapLocManager = LocationManagerProxy.getInstance(LocalService.this);
		// Provider "lbs", at least 100000 ms and 15 m between updates, though updates stop after
		// the first fix.
		aMapLocManager.requestLocationData("lbs",
				100000, 15, this);
	}

	private void stopLocation() {
		if (aMapLocManager != null) {
			aMapLocManager.removeUpdates(this);
			aMapLocManager.destory();
		}
		// Nulling the field makes a second stop call do nothing.
		aMapLocManager = null;
	}

	// 心跳
	public void userHeart(String latitude, String longitude) {
		// Only a reply with result "1" leads to re-login; other results, request failures and
		// malformed JSON are ignored.
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post(Urls.USERHEART,
				new RequestParam().userHeart(LocalService.this, latitude, longitude).toString(),
				new OnRequestListener() {

					@Override
					public void onSuccess(int statusCode, String value) {
						try {
							JSONObject jsonObject = new JSONObject(value);
							if ("1".equals(jsonObject.getString("result"))) {
								heartFail();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, String value, Throwable error) {

					}
				});
	}

	private void heartFail() {
		// Re-login needs a stored password and phone plus a known fix; it logs in with terminal
		// "0".
		if (TextUtils.isEmpty(Utils.obtainData(LocalService.this, "password", null, "account"))
				|| TextUtils.isEmpty(Utils.obtainData(LocalService.this, "myphone", null, "account"))
				|| TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
			return;
		}
		customerLogin(Utils.obtainData(LocalService.this, "myphone", null, "account"),
				Utils.obtainData(LocalService.this, "password", null, "account"), "0", latitude, longitude);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopLocation();
		// Removing pending messages before nulling the handler stops a delayed message 3 from
		// running after destroy.
		handler.removeMessages(1);
		handler.removeMessages(3);
		handler = null;
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onLocationChanged(AMapLocation maplocation) {
		String municipality = maplocation.getCity();
		// Saving only a non-empty city keeps the previous name when a fix carries no city.
		if (!TextUtils.isEmpty(municipality)) {
			Utils.saveData(this, "cityname", municipality, "account");
		}
		latitude = String.valueOf(maplocation.getLatitude());
		longitude = String.valueOf(maplocation.getLongitude());
		// The address is city, district, road and street joined with no separator, and "la"/"lo"
		// are written only when the city is known, while the fields are updated on every fix.
		if (!TextUtils.isEmpty(maplocation.getCity())) {
			Utils.saveData(this, "locationaddress", maplocation.getCity() + maplocation.getDistrict()
					+ maplocation.getRoad() + maplocation.getStreet(), "account");
			Utils.saveData(this, "la", latitude, "account");
			Utils.saveData(this, "lo", longitude, "account");
		}
		// A stored userId marks a logged-in user; without one no heartbeat is sent.
		if (!TextUtils.isEmpty(Utils.obtainData(this, "userId", null, "account"))) {
			userHeart(latitude, longitude);
		}
		// One fix per cycle; the next one comes from the handler's 30-minute message.
		stopLocation();
	}

	private Handler handler;

	public void customerLogin(String mobile, String password, final String terminal, String latitude, String longitude) {
		JSONObject object = new RequestParam().login(LocalService.this, mobile, password, terminal, latitude, longitude);
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post(Urls.CUSTOMERLOGIN, object.toString(), new OnRequestListener() {

			@Override
			public void onSuccess(int statusCode, String value) {
				try {
					JSONObject jsonobject = new JSONObject(value);
					String result = jsonobject.getString("result");
					// On result "0" the invite code is stored and the JPush alias is set to the
					// reply's "onlysign" with no tags; the callback's result is not used.
					if (result.equals("0")) {
						JSONObject detail = jsonobject.getJSONObject("detail");
						Utils.saveData(getApplicationContext(), "invitecode",
								detail.getString("invitecode"), "account");
						JPushInterface.setAliasAndTags(getApplicationContext(), detail.getString("onlysign"), null, new TagAliasCallback() {
							
							@Override
							public void gotResult(int responseCode, String alias, Set<String> tags) {
								
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String value, Throwable error) {
				
			}
		});
	}
}
