package com.dalrator.sdk.pay;

import android.content.Context;

/** Sets up the payment service; the service behind OrderPayment needs nothing kept. */
public class PayInitializer {

	public static void init(Context context) {
	}
}
