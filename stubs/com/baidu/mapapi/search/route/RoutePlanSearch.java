// Stand-in for the Baidu map SDK's RoutePlanSearch: a driving search builds a route through the start, the
// pass-by nodes in order and the end, one step per leg with its great-circle length, and hands it to the listener
// on the main thread, as the SDK does.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {

	OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public void destroy() {
		listener = null;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		if (option.from == null || option.to == null) {
			return false;
		}
		List<PlanNode> nodes = new ArrayList<PlanNode>();
		nodes.add(option.from);
		nodes.addAll(option.passBy);
		nodes.add(option.to);
		DrivingRouteLine line = new DrivingRouteLine();
		RouteNode previous = new RouteNode("起点", option.from.location);
		for (int i = 1; i < nodes.size(); i++) {
			LatLng location = nodes.get(i).location;
			RouteNode next = new RouteNode(i == nodes.size() - 1 ? "终点" : "途经点" + i, location);
			DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep();
			step.entrance = previous;
			step.exit = next;
			step.distance = (int) Math.round(DistanceUtil.getDistance(previous.getLocation(), location));
			step.direction = (int) Math.round(bearing(previous.getLocation(), location) / 30) % 12;
			line.steps.add(step);
			previous = next;
		}
		final DrivingRouteResult result = new DrivingRouteResult();
		result.routeLines.add(line);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetDrivingRouteResult(result);
				}
			}
		});
		return true;
	}

	/** Initial bearing from a to b in degrees, 0 to 360 clockwise from north. */
	private static double bearing(LatLng a, LatLng b) {
		double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double y = Math.sin(dLng) * Math.cos(lat2);
		double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
		return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
	}
}
