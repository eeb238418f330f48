/*
 * Asks the user to confirm before phoning the install store of currentOrder; once the user
 * confirms, the dialog's CallConfirmListener places the call.
 */
package com.dalrator.sdk.ui.module.store.model;

import android.view.View;

class CallClickListener implements View.OnClickListener {
	final SubsidyOrderDetailsModule module;

	CallClickListener(SubsidyOrderDetailsModule module) {
		this.module = module;
	}

	@Override
	public void onClick(View v) {
		module.dialog.show("温馨提示", "您确定拨打" + SubsidyOrderDetailsModule.currentOrder.getInstallStore().phone + "吗?");
		module.dialog.setCallback(new CallConfirmListener(this));
	}
}
