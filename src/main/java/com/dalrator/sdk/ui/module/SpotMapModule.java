/*
 * Subclasses SpotliveModule without additions, calling super with the given context.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class SpotMapModule extends SpotliveModule {

	public SpotMapModule(Context context) {
		super(context);
	}
}
