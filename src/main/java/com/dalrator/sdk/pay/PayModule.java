/*
 * A SpotliveModule subclass whose one constructor just forwards the context to super.
 */
package com.dalrator.sdk.pay;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class PayModule extends SpotliveModule {

	public PayModule(Context context) {
		super(context);
	}
}
