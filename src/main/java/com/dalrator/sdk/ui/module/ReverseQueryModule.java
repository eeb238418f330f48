/*
 * No state or methods of its own; the context goes straight to SpotliveModule.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class ReverseQueryModule extends SpotliveModule {

	public ReverseQueryModule(Context context) {
		super(context);
	}
}
