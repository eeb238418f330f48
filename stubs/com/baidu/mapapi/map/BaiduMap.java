// Stand-in for the Baidu map SDK's BaiduMap: keeps the map type, touch listener and the overlays drawn on it
// (no renderer).
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMapTouchListener {
		void onTouch(MotionEvent motionEvent);
	}

	int mapType;
	OnMapTouchListener touchListener;
	final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();

	public void setMapType(int mapType) {
		this.mapType = mapType;
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		touchListener = listener;
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
	}

	public void clear() {
		overlays.clear();
	}

	public List<OverlayOptions> getOverlays() {
		return overlays;
	}
}
