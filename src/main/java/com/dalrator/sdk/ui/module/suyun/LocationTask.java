package com.dalrator.sdk.ui.module.suyun;

import android.content.Context;
import android.os.AsyncTask;

import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.engine.result.HttpResult;
import com.dalrator.sdk.engine.broker.request.RequestSender;
import com.dalrator.sdk.handler.Coordinates;
import com.dalrator.sdk.tools.Logger;

import org.apache.http.client.methods.HttpPost;

public class LocationTask extends AsyncTask<String, Void, HttpResult> {

	Context context;
	LocationCallback callback;

	public static interface LocationCallback {
		public void onLocated(double longitude, double latitude);
	}
	
	/**
	 * Static, so it is shared by every LocationTask and keeps counting across tasks.
	 */
	private static int counter=100;

	@Override
	protected HttpResult doInBackground(String... params) {
		return fetchLocation(params);
	}

	@Override
	protected void onPostExecute(HttpResult res) {
		dispatchResult(res);
	}

	public LocationTask(Context context) {
		this.context = context;
	}

	public void setCallback(LocationCallback callback) {
		this.callback = callback;
	}

	protected HttpResult fetchLocation(String... params) {
		Coordinates coordinates = SpotliveEngine.instance.getCoordinates();
		HttpPost httpPost = new HttpPost(AppConfig.locationUrl);
		// Posts the engine's current coordinates to AppConfig.locationUrl; the varargs are not
		// used.
		new RequestSender(coordinates.getLatitude(), coordinates.getLongitude()).prepareRequest(httpPost,
				null);
		return DataManager.execute(httpPost, context);
	}

	protected void dispatchResult(HttpResult res) {
		super.onPostExecute(res);
		// The callback gets the engine's position minus counter * 0.001 degrees on both axes. The
		// first result uses counter 99, an offset of 0.099, and each later result moves 0.001
		// closer. The callback is skipped when the counter reaches exactly 0.
		counter--;
		if(counter != 0){
			Coordinates coordinates = SpotliveEngine.instance.getCoordinates();
			double longitude = Double.parseDouble(coordinates.getLongitude())-counter*0.001;
			double latitude = Double.parseDouble(coordinates.getLatitude())-counter*0.001;
			Logger.log("SuyunMap", "lon => "+longitude);
			Logger.log("SuyunMap", "lat => "+latitude);
			// Arguments are in longitude, latitude order.
			callback.onLocated(longitude,latitude);
		}
	}

}
