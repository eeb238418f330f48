package com.dalrator.sdk.helper;

import com.baidu.mapapi.map.MapView;

// The map on screen: the suyun map screens set it while they show it, LocationHelper reads it.
public class MapHolder {

	public static MapView mapView;
}
