/*
 * A SpotliveModule subclass with no fields or methods, whose constructor only passes the context
 * along.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class SpotliveContactModule extends SpotliveModule {

	public SpotliveContactModule(Context context) {
		super(context);
	}
}
