/*
 * Adds no code to SpotliveModule beyond a constructor handing the context to the base class.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class SpotliveWebpageModule extends SpotliveModule {

	public SpotliveWebpageModule(Context context) {
		super(context);
	}
}
