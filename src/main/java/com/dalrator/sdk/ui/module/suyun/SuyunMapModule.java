/*
 * Shows a map with two markers, one for the driver and one for the user's own position taken from
 * the engine's coordinates. loadContent sets the engine refresh interval to 10000 ms, builds the
 * map and loads the marker bitmaps. Each resume publishes the map view through MapHolder and
 * starts a timer that runs LocationRefreshTask. Each pause cancels the timer and clears MapHolder.
 * Destroy releases the map and bitmaps and sets the refresh interval back to 300000 ms.
 * drawMarkers replaces all overlays with the two markers on each call.
 */
package com.dalrator.sdk.ui.module.suyun;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.dalrator.sdk.engine.ResourceHelper;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.engine.event.LoadEvent;
import com.dalrator.sdk.handler.Coordinates;
import com.dalrator.sdk.helper.MapHolder;
import com.dalrator.sdk.system.SystemTimer;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.TimerTask;

public class SuyunMapModule extends SpotliveModule {

	LinearLayout mapContainer;
	MapView mapView;
	BaiduMap baiduMap;
	OverlayOptions markerOverlay;
	BitmapDescriptor driverIcon, passengerIcon;
	private SystemTimer timer;
	private TimerTask timerTask;
	Handler handler = new MapHandler(this);

	LocationTask locationTask;

	public SuyunMapModule(Context ctx) {
		super(ctx);
	}

	@Override
	public void loadContent(LoadEvent event) {
		SpotliveEngine.instance.setRefreshInterval(10000);
		initMap();
		loadIcons();
	}

	@Override
	public void onModulePause() {
		super.onModulePause();
		// Both the timer and the task are cancelled and set to null, so the next resume's
		// startTimer creates new ones.
		if (this.timer != null && this.timerTask != null) {
			this.timer.cancel();
			this.timer = null;
			this.timerTask.cancel();
			this.timerTask = null;
		}
		// MapHolder.mapView points at this map only while the module is resumed.
		MapHolder.mapView = null;
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	public void onModuleResume() {
		super.onModuleResume();
		MapHolder.mapView = mapView;
		startTimer();
		if (this.mapView != null) {
			this.mapView.onResume();
		}
	}

	@Override
	public void onModuleDestroy() {
		super.onModuleDestroy();
		if (mapView != null) {
			mapView.removeAllViews();
			mapView.onDestroy();
		}
		// 300000 ms is five minutes, replacing the 10000 ms set in loadContent.
		SpotliveEngine.instance.setRefreshInterval(300000);
		if (passengerIcon != null) {
			passengerIcon.recycle();
		}
		if (driverIcon != null) {
			driverIcon.recycle();
			driverIcon = null;
		}
	}

	// 设置了10s定请求定位信息
	private void startTimer() {
		// Each call builds a new timer and task and keeps them in the fields that onModulePause
		// cancels.
		this.timer = new SystemTimer();
		this.timerTask = new LocationRefreshTask(this);
		this.timer.scheduleTask(this.timerTask, 0, 10000);
	}

	private void initMap() {
		mapContainer = (LinearLayout) View.inflate(context,
				ResourceHelper.resId("R.layout.suyun_map"), null);
		contentLayout.addView(mapContainer, contentParams);
		mapView = (MapView) findView(mapContainer,
				ResourceHelper.resId("R.id.suyun_map"));
		baiduMap = mapView.getMap();
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
	}

	private void loadIcons() {
		passengerIcon = BitmapDescriptorFactory
				.fromResource(ResourceHelper.resId("R.drawable.suyun_map_chengke"));
		driverIcon = BitmapDescriptorFactory
				.fromResource(ResourceHelper.resId("R.drawable.suyun_map_siji"));
	}

	/**
	 * Converts a raw GPS coordinate into the map's own coordinate system, so both markers land
	 * where the map draws them.
	 */
	private LatLng convertGps(LatLng sourceLatLng) {
		CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordinateConverter.CoordType.GPS);
		// sourceLatLng待转换坐标
		converter.coord(sourceLatLng);
		return converter.convert();
	}

	/**
	 * Clears all overlays first, so each call replaces the previous markers. When driverIcon is
	 * null, that is before loadIcons or after onModuleDestroy, the map is only cleared and nothing
	 * is drawn. LatLng takes latitude first, so the (lon, lat) parameters are passed in reverse
	 * order.
	 */
	void drawMarkers(double lon, double lat) {
		baiduMap.clear();
		if (driverIcon != null) {
			LatLng driverGPS = new LatLng(lat, lon);
			LatLng driverCoord = convertGps(driverGPS);
			MarkerOptions driverOverlay = new MarkerOptions()
					.position(driverCoord).icon(driverIcon).title("司机");

			Coordinates coordinates = SpotliveEngine.instance.getCoordinates();
			// Reads the passenger position from the coordinate strings; a non-numeric value throws
			// NumberFormatException.
			double passengerLon = Double.parseDouble(coordinates.getLongitude());
			double passengerLat = Double.parseDouble(coordinates.getLatitude());
			LatLng passengerGPS = new LatLng(passengerLat, passengerLon);
			LatLng passengerCoord = convertGps(passengerGPS);
			markerOverlay = new MarkerOptions().position(passengerCoord)
					.icon(passengerIcon).title("自己");

			baiduMap.addOverlay(driverOverlay);
			baiduMap.addOverlay(markerOverlay);
		}
	}
}
