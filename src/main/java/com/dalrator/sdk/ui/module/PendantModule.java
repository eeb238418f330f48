/*
 * Overrides nothing; the constructor simply passes the context to SpotliveModule.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class PendantModule extends SpotliveModule {

	public PendantModule(Context context) {
		super(context);
	}
}
