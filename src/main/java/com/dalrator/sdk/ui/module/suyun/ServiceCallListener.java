/*
 * Handles the confirm button on the order allocation screen: a click that passes ClickUtil's gate
 * reports the confirmed order to AppContextHolder.
 */
package com.dalrator.sdk.ui.module.suyun;

import android.view.View;

import com.dalrator.myapp.AppContextHolder;
import com.dalrator.sdk.tools.ClickUtil;

class ServiceCallListener implements View.OnClickListener {
	final OrderAllocationModule orderAllocationModule;

	ServiceCallListener(OrderAllocationModule orderAllocationModule) {
		this.orderAllocationModule = orderAllocationModule;
	}

	@Override
	public void onClick(View v) {
		if (ClickUtil.isClickAllowed()) {
			AppContextHolder.onOrderConfirmed();
		}
	}
}
