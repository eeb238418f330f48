/*
 * Defines no behaviour of its own beyond handing its Context to SpotliveModule.
 */
package com.dalrator.sdk.pay;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class PayRecordModule extends SpotliveModule {

	public PayRecordModule(Context context) {
		super(context);
	}
}
