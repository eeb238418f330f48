package com.dalrator.sdk.helper;

import android.content.DialogInterface;

// "Cancel" button of the location dialog: closes it without locating.
class CancelSettingsListener implements DialogInterface.OnClickListener {

	final LocationHelper owner;

	CancelSettingsListener(LocationHelper lh) {
		owner = lh;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
