package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap search SDK. It geocodes from a small table: the provinces, cities and
 * districts of the app's province data with their coordinates. An address gets the coordinates of
 * the most precise place name it contains; one with no known name gets an empty list. The answer
 * comes on the main thread, to the listener set by then.
 */
public class GeocodeSearch {

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	/** Name, latitude, longitude; later rows are more precise than earlier ones. */
	private static final Object[][] PLACES = {
			{ "江苏省", 32.0603, 118.7969 }, { "浙江省", 30.2741, 120.1551 },
			{ "南京市", 32.0603, 118.7969 }, { "苏州市", 31.2990, 120.5853 },
			{ "上海市", 31.2304, 121.4737 }, { "杭州市", 30.2741, 120.1551 },
			{ "玄武区", 32.0486, 118.7977 }, { "鼓楼区", 32.0664, 118.7697 },
			{ "雨花台区", 31.9913, 118.7791 }, { "姑苏区", 31.3116, 120.6177 },
			{ "吴中区", 31.2622, 120.6322 }, { "黄浦区", 31.2317, 121.4846 },
			{ "浦东新区", 31.2215, 121.5447 }, { "西湖区", 30.2597, 120.1300 },
			{ "上城区", 30.2425, 120.1690 } };

	private OnGeocodeSearchListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationNameAsyn(GeocodeQuery query) {
		final List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
		String name = query.getLocationName() == null ? "" : query.getLocationName();
		for (int i = PLACES.length - 1; i >= 0 && found.isEmpty(); i--) {
			if (name.contains((String) PLACES[i][0])) {
				found.add(new GeocodeAddress(new LatLonPoint((Double) PLACES[i][1], (Double) PLACES[i][2])));
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGeocodeSearched(new GeocodeResult(found), 0);
				}
			}
		});
	}
}
