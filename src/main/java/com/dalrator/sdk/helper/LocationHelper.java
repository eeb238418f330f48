/*
 * Tracks the device location. It checks that a GPS or network provider is enabled, or else shows a
 * dialog to open settings. It then seeds the coordinates from the last known fix and registers
 * LocationCallback for periodic updates. The coordinates hold fixed defaults until a fix replaces
 * them. The callback writes back into this object's coordinates and reference point and calls
 * startNearbySearch, which runs a NearbyTask only while MapHolder has a map view.
 */
package com.dalrator.sdk.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.dalrator.myapp.AppContextHolder;
import com.dalrator.sdk.engine.ResourceHelper;
import com.dalrator.sdk.handler.Coordinates;
import com.dalrator.sdk.tools.Logger;
import com.dalrator.sdk.ui.module.suyun.NearbyTask;

public class LocationHelper {

	static final String LOG_TAG = LocationHelper.class.getSimpleName();

	/**
	 * These defaults remain in use until a last known fix or a live update replaces them.
	 */
	public LocationHelper() {
		coordinates.setLatitude("40.026609255237325");
		coordinates.setLongitude("116.4114605557957");
	}

	/**
	 * Package-private so that LocationCallback can call it. With no map view the search is skipped
	 * and nearbyTask keeps its earlier task.
	 */
	final void startNearbySearch(double latitude, double longitude) {

		if (MapHolder.mapView != null) {

			nearbyTask = new NearbyTask(AppContextHolder.getContext(),
					latitude, longitude);
			nearbyTask.execute(new String[0]);
		}
	}

	private void showGpsSettingsDialog(final Activity activity) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		// The negative button carries the location_ok label and the settings listener. The
		// positive button carries location_cancle and the cancel listener.
		builder.setTitle(ResourceHelper.resId("R.string.location_setting_title"));

		builder.setNegativeButton(ResourceHelper.resId("R.string.location_ok"),
				new OpenSettingsListener(this, activity));

		builder.setPositiveButton(ResourceHelper.resId("R.string.location_cancle"),
				new CancelSettingsListener(this));

		builder.create().show();

	}

	/**
	 * When neither GPS nor network is enabled, this method only shows the dialog and requests no
	 * updates.
	 */
	public void checkLocationAvailable(final Activity activity) {

		LocationManager myLocationManager = (LocationManager) activity
				.getSystemService(Context.LOCATION_SERVICE);

		if (myLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| myLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locateInBackground(activity);
		} else {
			showGpsSettingsDialog(activity);
		}

	}

	private void locateInBackground(Context context) {

		requestLocation(context);

	}

	public void requestLocation(Context context) {

		// Sets locationManager and provider. setRefreshInterval and stopLocating do nothing until
		// this has run.
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);// 获取LocationManager
																								// 实例

		Criteria criteria = new Criteria(); // 设置provider的条件
		// Together these criteria ask for a fine-accuracy, low-power provider and accept one that
		// costs money. getBestProvider then considers only enabled providers.
		criteria.setAccuracy(Criteria.ACCURACY_FINE); // 设置为最大精度
		criteria.setAltitudeRequired(false); // 不要求海拔
		criteria.setBearingRequired(false); // 不要求方位
		criteria.setCostAllowed(true); // 允许产生资费
		criteria.setPowerRequirement(Criteria.POWER_LOW); // 低功耗

		// 从可用的位置提供器中，匹配以上标准的最佳提供器
		provider = locationManager.getBestProvider(criteria, true);
		// 获取最近的位置信息
		Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		// GPS没有位置时，则取基站位置
		if (location == null) {
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}

		// With no last known fix from either provider, the coordinates keep their current values.
		if (location != null) {
			coordinates.setLatitude(String.valueOf(location.getLatitude()));
			coordinates.setLongitude(String.valueOf(location.getLongitude()));

			Logger.log(LOG_TAG, "lat:" + location.getLatitude());
			Logger.log(LOG_TAG, "lon:" + location.getLongitude());
		}

		// 每隔300秒刷新一次
		locationManager.requestLocationUpdates(provider, 1000 * 300, 0, locationListener);

	}

	// 设置刷新时间
	public void setRefreshInterval(int refreshInterval) {
		// The interval is in milliseconds with a minimum distance of 0. Registering the same
		// listener again replaces its earlier request.
		if (locationManager != null) {
			locationManager.requestLocationUpdates(provider, refreshInterval, 0, locationListener);
		}
	}

	public void stopLocating() {
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
			Logger.log(LOG_TAG, "停止刷新GPS");
		}
	}

	/**
	 * One listener instance serves every update request and stopLocating, so removeUpdates cancels
	 * whichever request is active.
	 */
	private final LocationListener locationListener = new LocationCallback(this);

	// 当前经纬度
	public Coordinates coordinates = new Coordinates();

	private LocationManager locationManager;

	private String provider;

	private NearbyTask nearbyTask;

	/**
	 * Zero means no reference fix exists yet; LocationCallback relies on this.
	 */
	double lastLatitude = 0.0f;
	double lastLongitude = 0.0f;

	// 距离为50米才刷新
	int minDistance = 50;

}
