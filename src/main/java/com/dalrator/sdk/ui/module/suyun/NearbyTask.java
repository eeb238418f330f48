/*
 * Runs one nearby lookup as an AsyncTask. doInBackground sends the position, which RequestSender
 * writes into the request, through DataManager off the main thread. onPostExecute parses the
 * answer on the main thread and adds one map marker per place. The coordinates are fixed when the
 * task is built, so each new position needs a new task, and like any AsyncTask an instance can be
 * executed only once.
 */
package com.dalrator.sdk.ui.module.suyun;

import android.content.Context;
import android.os.AsyncTask;

import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.ResourceHelper;
import com.dalrator.sdk.engine.broker.request.RequestSender;
import com.dalrator.sdk.engine.result.HttpResult;
import com.dalrator.sdk.helper.MapHolder;
import com.dalrator.sdk.tools.Logger;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a position to the app server's nearby search and marks the places it answers on the map
 * MapHolder holds (nothing when the map has gone meanwhile).
 */
public class NearbyTask extends AsyncTask<String, Void, HttpResult> {

	private final Context context;
	private final double latitude;
	private final double longitude;

	public NearbyTask(Context context, double latitude, double longitude) {
		this.context = context;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	protected HttpResult doInBackground(String... params) {
		HttpPost post = new HttpPost(AppConfig.nearbyUrl);
		// Latitude and longitude are passed as decimal text, in that order.
		new RequestSender(String.valueOf(latitude), String.valueOf(longitude)).prepareRequest(post, null);
		return DataManager.execute(post, context);
	}

	@Override
	protected void onPostExecute(HttpResult result) {
		// A failed result is dropped before any parsing is attempted.
		if (MapHolder.mapView == null || !result.isSuccess())
			return;
		try {
			// The answer must be an object with a "nearby" array. A missing key or a malformed
			// place throws JSONException, which the catch only logs, so markers added for earlier
			// places stay on the map.
			JSONArray places = new JSONObject(result.getContent()).getJSONArray("nearby");
			BaiduMap map = MapHolder.mapView.getMap();
			// One icon descriptor is built per answer and shared by every marker.
			BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(ResourceHelper.resId("R.drawable.suyun_map_nearby"));
			for (int i = 0; i < places.length(); i++) {
				JSONObject place = places.getJSONObject(i);
				// places are GPS positions, like the fixes; the map draws Baidu coordinates
				LatLng position = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
						.coord(new LatLng(place.getDouble("latitude"), place.getDouble("longitude"))).convert();
				// optString gives an empty title when a place has no name, whereas a missing
				// latitude or longitude throws.
				map.addOverlay(new MarkerOptions().position(position).icon(icon).title(place.optString("name")));
			}
		} catch (JSONException e) {
			Logger.log("NearbyTask", "bad nearby answer: " + e.getMessage());
		}
	}
}
