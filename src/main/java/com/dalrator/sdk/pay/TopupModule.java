/*
 * Everything it does comes from SpotliveModule; the constructor only passes the context up.
 */
package com.dalrator.sdk.pay;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class TopupModule extends SpotliveModule {

	public TopupModule(Context context) {
		super(context);
	}
}
