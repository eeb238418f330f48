/*
 * A module type that only forwards the context to SpotliveModule.
 */
package com.dalrator.sdk.ui.module.suyun;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class PriceModule extends SpotliveModule {

	public PriceModule(Context context) {
		super(context);
	}
}
