package com.dalrator.sdk.ui.module.store;

/**
 * The creation of a subsidy order on the app server. The callback gets the server's reply and the
 * goods money (price times count, summed), or onFailed when the server gave no good answer.
 */
public class OrderRequest {

	public interface Callback {
		void onOrderCreated(String reply, double money);

		void onFailed();
	}
}
