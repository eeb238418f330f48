/*
 * Handles a tap on the pay control by reading the static SubsidyOrderDetailsModule.currentOrder
 * rather than anything held by the module, so that order must be set before the tap.
 */
package com.dalrator.sdk.ui.module.store.model;

import android.app.Activity;
import android.view.View;

import com.dalrator.sdk.pay.GoodsItem;
import com.dalrator.sdk.pay.OrderPayment;

/**
 * Starts paying for the current order while it is unpaid (status 200); the subject names its goods.
 */
class PayClickListener implements View.OnClickListener {
	final SubsidyOrderDetailsModule module;

	PayClickListener(SubsidyOrderDetailsModule module) {
		this.module = module;
	}

	@Override
	public void onClick(View v) {
		SubsidyOrder order = SubsidyOrderDetailsModule.currentOrder;
		// Any status other than 200 makes the tap do nothing.
		if (order.status == 200) {
			// Goods names are joined with spaces and the trailing space is trimmed; for example,
			// goods A and B give the subject "A B". Each list element is cast to GoodsItem.
			StringBuffer subject = new StringBuffer();
			for (Object goods : order.getGoodsList())
				subject.append(((GoodsItem) goods).getName()).append(' ');
			new OrderPayment((Activity) module.context, order.getOrderNumber(), subject.toString().trim(), true).pay(order.getTotalMoney());
		}
	}
}
