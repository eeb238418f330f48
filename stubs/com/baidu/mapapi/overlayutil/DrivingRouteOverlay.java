// Stand-in for the Baidu map SDK's DrivingRouteOverlay: puts a driving route's nodes on the map as markers.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.List;

public class DrivingRouteOverlay {

	final BaiduMap map;
	DrivingRouteLine line;

	public DrivingRouteOverlay(BaiduMap map) {
		this.map = map;
	}

	public void setData(DrivingRouteLine line) {
		this.line = line;
	}

	public void addToMap() {
		List<DrivingRouteLine.DrivingStep> steps = line.getAllStep();
		for (DrivingRouteLine.DrivingStep step : steps) {
			addNode(step.getEntrace());
		}
		if (!steps.isEmpty()) {
			addNode(steps.get(steps.size() - 1).getExit());
		}
	}

	private void addNode(RouteNode node) {
		map.addOverlay(new MarkerOptions().position(node.getLocation()).title(node.getTitle()));
	}

	public void zoomToSpan() {
		// No renderer: there is no camera to move.
	}
}
