/*
 * Constructor-only subclass forwarding its context to the SpotliveModule base.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class Type12Module extends SpotliveModule {

	public Type12Module(Context context) {
		super(context);
	}
}
