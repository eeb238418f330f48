package com.dalrator.sdk.ui.module.suyun;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * On each message posts the position (LocationTask) and draws the driver and passenger markers from its answer.
 */
class MapHandler extends Handler implements LocationTask.LocationCallback {
	final SuyunMapModule module;

	MapHandler(SuyunMapModule module) {
		super(Looper.getMainLooper());
		this.module = module;
	}

	@Override
	public void handleMessage(Message msg) {
		module.locationTask = new LocationTask(module.context);
		module.locationTask.setCallback(this);
		module.locationTask.execute();
	}

	@Override
	public void onLocated(double longitude, double latitude) {
		module.drawMarkers(longitude, latitude);
	}
}
