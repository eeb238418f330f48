/*
 * Receives location updates for a LocationHelper and writes each fix into that helper's
 * coordinates. When the network is up and the device has moved far enough, it starts a nearby
 * search. It reads and updates the helper's lastLatitude, lastLongitude and minDistance directly,
 * so the two classes share that reference-point state.
 */
package com.dalrator.sdk.helper;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

import com.dalrator.sdk.engine.NetworkState;
import com.dalrator.sdk.tools.Logger;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

class LocationCallback implements LocationListener {

	final LocationHelper owner;

	LocationCallback(LocationHelper lh) {
		owner = lh;
	}

	@Override
	public void onLocationChanged(Location location) {
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		Logger.log(LocationHelper.LOG_TAG, "onLocationChanged - lat:" + latitude);
		Logger.log(LocationHelper.LOG_TAG, "onLocationChanged - lon:" + longitude);

		owner.coordinates.setLatitude(String.valueOf(latitude));
		owner.coordinates.setLongitude(String.valueOf(longitude));

		// When offline, the coordinates still update, but the reference point and the search stay
		// unchanged.
		if (NetworkState.isConnected()) {

			// A stored latitude of exactly 0 means there is no reference fix yet, so the first
			// online fix always triggers a search.
			if (owner.lastLatitude == 0) { // 第一次
				owner.lastLatitude = latitude;
				owner.lastLongitude = longitude;
				owner.startNearbySearch(latitude, longitude);
			} else {
				LatLng p1 = new LatLng(latitude, longitude);// 当前GPS点(纬度，经度)
				LatLng p2 = new LatLng(owner.lastLatitude, owner.lastLongitude);// 上次GPS点(纬度，经度)
				// Measures from the reference point, not from the previous fix. For example, two
				// moves of 30 m each give 30 m (no search) and then 60 m, which is more than the
				// default 50 and so resets the reference and searches.
				double distance = DistanceUtil.getDistance(p2, p1);// 计算两点距离(m)
				Logger.log(LocationHelper.LOG_TAG, "onLocationChanged - distance:" + distance);
				if (distance > owner.minDistance) {
					owner.lastLatitude = latitude;
					owner.lastLongitude = longitude;
					owner.startNearbySearch(latitude, longitude);
				}
			}
		}
	}

	// the status of GPS has change
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

		// Status changes are only logged.
		switch (status) {
		// GPS is not available outside of the server
		case LocationProvider.OUT_OF_SERVICE:
			Logger.log(LocationHelper.LOG_TAG, "当前GPS状态为服务区外状态");
			break;
		// GPS temporary suspension of services
		case LocationProvider.TEMPORARILY_UNAVAILABLE:
			Logger.log(LocationHelper.LOG_TAG, "当前GPS状态为暂停服务状态");
			break;
		// GPS to provide normal services
		case LocationProvider.AVAILABLE:
			Logger.log(LocationHelper.LOG_TAG, "当前GPS状态为可见状态");
			break;
		default:
			break;
		}

	}

	/**
	 * Provider enable and disable events are ignored.
	 */
	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}
}
