/*
 * Overrides nothing; construction calls SpotliveModule with the given Context.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class Type16Module extends SpotliveModule {

	public Type16Module(Context context) {
		super(context);
	}
}
