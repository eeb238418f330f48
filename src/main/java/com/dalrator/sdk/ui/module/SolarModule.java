/*
 * Its one constructor passes the context up; all else comes from SpotliveModule.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class SolarModule extends SpotliveModule {

	public SolarModule(Context context) {
		super(context);
	}
}
