package com.dalrator.sdk.pay;

import android.content.Context;

/** Keeps the application context the payment service runs in. */
public class PayInitializer {
	public static Context appContext;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}
}
