/*
 * A module type whose constructor only forwards the context to SpotliveModule.
 */
package com.dalrator.sdk.ui.module.suyun;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class UpPriceModule extends SpotliveModule {

	public UpPriceModule(Context context) {
		super(context);
	}
}
