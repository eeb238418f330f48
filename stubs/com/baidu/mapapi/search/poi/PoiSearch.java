// Stand-in for the Baidu search SDK's place search: searchInCity matches the keyword against the names and
// addresses of the places in places.json (beside this file, Baidu coordinates) and of those added with addPlace,
// and hands the matches to the listener.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	static final List<PoiInfo> places = new ArrayList<PoiInfo>();
	OnGetPoiSearchResultListener listener;

	static {
		try {
			JSONArray list = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/com/baidu/mapapi/search/poi/places.json")), StandardCharsets.UTF_8));
			for (int i = 0; i < list.length(); i++) {
				JSONObject place = list.getJSONObject(i);
				addPlace(place.getString("name"), place.getString("address"), place.getDouble("lat"), place.getDouble("lng"));
			}
		} catch (Exception e) {
			throw new IllegalStateException("no place list", e);
		}
	}

	public static synchronized void addPlace(String name, String address, double latitude, double longitude) {
		PoiInfo place = new PoiInfo();
		place.name = name;
		place.address = address;
		place.location = new LatLng(latitude, longitude);
		places.add(place);
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		synchronized (PoiSearch.class) {
			for (PoiInfo place : places)
				if (place.name.contains(option.keyword) || place.address.contains(option.keyword))
					found.add(place);
		}
		listener.onGetPoiResult(new PoiResult(found));
		return true;
	}
}
