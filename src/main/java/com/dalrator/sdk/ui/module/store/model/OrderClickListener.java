package com.dalrator.sdk.ui.module.store.model;

import android.view.View;

import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.tools.ClickUtil;

/**
 * Captures the order at bind time, so the click opens that row's order.
 */
class OrderClickListener implements View.OnClickListener {
	final ShopOrderListModule.ShopOrderAdapter adapter;

	private final SubsidyOrder order;

	OrderClickListener(ShopOrderListModule.ShopOrderAdapter adapter, SubsidyOrder order) {
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		if (ClickUtil.isClickAllowed()) {
			// remember the chosen order, then open the details screen
			SubsidyOrderDetailsModule.currentOrder = order;
			// The static field is the only way the order reaches the details module, since
			// openItem is given no order.
			DataManager.openItem(null, null, 100000072, "", null, SpotliveEngine.nextUiPrefs, adapter.module.context);
		}
	}
}
