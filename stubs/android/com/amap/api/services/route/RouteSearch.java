package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the AMap search SDK, which has no road network here: a driving route is one path as
 * long as the straight line between its ends (rCode 0); a route with a missing end is answered
 * with no result and rCode 1. The answer comes on the main thread, to the listener set by then.
 */
public class RouteSearch {

	public interface OnRouteSearchListener {
		void onBusRouteSearched(BusRouteResult result, int rCode);

		void onDriveRouteSearched(DriveRouteResult result, int rCode);

		void onWalkRouteSearched(WalkRouteResult result, int rCode);
	}

	public static class FromAndTo {
		final LatLonPoint from;
		final LatLonPoint to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}
	}

	public static class DriveRouteQuery {
		final FromAndTo fromAndTo;

		public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
				List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
			this.fromAndTo = fromAndTo;
		}
	}

	private OnRouteSearchListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public RouteSearch(Context context) {
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		this.listener = listener;
	}

	public void calculateDriveRouteAsyn(DriveRouteQuery query) {
		final LatLonPoint from = query.fromAndTo.from;
		final LatLonPoint to = query.fromAndTo.to;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (from == null || to == null) {
					listener.onDriveRouteSearched(null, 1);
					return;
				}
				float distance = AMapUtils.calculateLineDistance(
						new LatLng(from.getLatitude(), from.getLongitude()),
						new LatLng(to.getLatitude(), to.getLongitude()));
				listener.onDriveRouteSearched(new DriveRouteResult(
						Collections.singletonList(new DrivePath(distance))), 0);
			}
		});
	}
}
