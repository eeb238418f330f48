/*
 * A constructor-only class that forwards the given context to SpotliveModule.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class SelfSearchModule extends SpotliveModule {

	public SelfSearchModule(Context context) {
		super(context);
	}
}
