/*
 * Starts the place search through an implicit intent action. The fixed request code lets the
 * activity tell this result apart from other activity results.
 */
package com.dalrator.sdk.ui.module.suyun;

import android.content.Intent;
import android.view.View;

import com.dalrator.sdk.ui.module.dazibao.DazibaoConstants;

/**
 * Opens the place search; its answer comes back in SuyunAddressInfoActivity.onActivityResult.
 */
class AddressClickListener implements View.OnClickListener {
	final SuyunAddressInfoActivity activity;

	AddressClickListener(SuyunAddressInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The listener holds the activity, so the result is delivered to that same activity.
		activity.startActivityForResult(new Intent(DazibaoConstants.ADDRESS_SEARCH_ACTION),
				DazibaoConstants.ADDRESS_SEARCH_REQUEST_CODE);
	}
}
