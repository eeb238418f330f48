/*
 * A screen module that adds nothing to the base title, loading and content views.
 */
package com.dalrator.sdk.ui.module.bigtrip;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class BigTripModule extends SpotliveModule {

	public BigTripModule(Context context) {
		super(context);
	}
}
