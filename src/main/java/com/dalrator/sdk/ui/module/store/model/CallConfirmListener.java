/*
 * Places the phone call once the confirm dialog is accepted. It reads the store number again from
 * the static currentOrder and gets the context through the click listener's module.
 */
package com.dalrator.sdk.ui.module.store.model;

import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.ui.view.ConfirmDialog;

class CallConfirmListener implements ConfirmDialog.DialogCallback {
	final CallClickListener clickListener;

	CallConfirmListener(CallClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onConfirm() {
		AppConfig.dial(SubsidyOrderDetailsModule.currentOrder.getInstallStore().phone, clickListener.module.context);
	}
}
