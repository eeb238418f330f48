package com.dalrator.sdk.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

// "Open settings" button of the location dialog: opens the system location settings.
class OpenSettingsListener implements DialogInterface.OnClickListener {

	final LocationHelper owner;
	final Activity activity;

	OpenSettingsListener(LocationHelper lh, Activity activity) {
		owner = lh;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
