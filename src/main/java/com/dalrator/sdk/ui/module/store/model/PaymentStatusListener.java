/*
 * Handles the payment-status response for the details screen: it stores the status on
 * currentOrder, then renders and reveals the hidden content.
 */
package com.dalrator.sdk.ui.module.store.model;

import android.view.View;

import org.json.JSONObject;

class PaymentStatusListener implements SubmitRequestTask.ResultListener {
	final SubsidyOrderDetailsModule module;

	PaymentStatusListener(SubsidyOrderDetailsModule module) {
		this.module = module;
	}

	@Override
	public void onResult(String result) {
		// falls back to 200 when the response carries no usable status
		int status = 200;
		try {
			JSONObject jobject = new JSONObject(result);
			if (jobject.has("paymentStatus")) {
				status = jobject.getInt("paymentStatus");
			}
		} catch (Exception e) {
			// Malformed JSON or a paymentStatus that cannot be read as an int is only logged, and
			// status keeps its default.
			e.printStackTrace();
		}

		// Set before load, so showOrderDetails takes its status label and button text from the new
		// value.
		SubsidyOrderDetailsModule.currentOrder.status = status;
		module.loader.load();
		module.contentLayout.setVisibility(View.VISIBLE);
	}
}
