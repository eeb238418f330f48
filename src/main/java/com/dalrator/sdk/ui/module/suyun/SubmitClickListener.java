/*
 * Validates the address form of SuyunAddressInfoActivity when its confirm button is clicked and
 * returns the entered record to the caller as JSON.
 */
package com.dalrator.sdk.ui.module.suyun;

import android.view.View;

import com.dalrator.sdk.tools.ClickUtil;

class SubmitClickListener implements View.OnClickListener {

	final SuyunAddressInfoActivity activity;

	SubmitClickListener(SuyunAddressInfoActivity ctx) {
		activity = ctx;
	}
	@Override
	public void onClick(View v) {
		// The && chain stops at the first failing check, so at most one toast appears. Each
		// passing check has already stored its trimmed value in the activity fields that are
		// copied below.
		if (ClickUtil.isClickAllowed() && activity.checkAddress()
				&& activity.checkContact() && activity.checkPhone()) {
			AddressInfo addressInfo = new AddressInfo();
			activity.addressNote = activity.noteField.getText().toString()
					.trim();
			addressInfo.address = activity.address;
			addressInfo.contactName = activity.contactName;
			addressInfo.phone = activity.phone;
			addressInfo.latitude = activity.latitude;
			addressInfo.longitude = activity.longitude;
			addressInfo.addressNote = activity.addressNote;
			String data = AddressInfo.toJson(addressInfo);
			activity.finishWithExtra("addressInfo", data);
		}

	}

}
