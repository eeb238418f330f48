// Stand-in for the Baidu search SDK's PoiResult: the places a search found.
package com.baidu.mapapi.search.poi;

import java.util.List;

public class PoiResult {
	private final List<PoiInfo> places;

	PoiResult(List<PoiInfo> places) {
		this.places = places;
	}

	public List<PoiInfo> getAllPoi() {
		return places;
	}
}
