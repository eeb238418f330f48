/*
 * On a tap, finishes SuyunAddressInfoActivity, closing the address screen without returning a
 * result.
 */
package com.dalrator.sdk.ui.module.suyun;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final SuyunAddressInfoActivity activity;

	BackClickListener(SuyunAddressInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
